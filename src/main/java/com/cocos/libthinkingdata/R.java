package com.cocos.libthinkingdata;

public final class R {
    private R() {}
}
