package com.cocos.libutils;

public final class R {
    private R() {}
}
