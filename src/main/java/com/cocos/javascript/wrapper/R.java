package com.cocos.javascript.wrapper;

public final class R {
    private R() {
    }
}
