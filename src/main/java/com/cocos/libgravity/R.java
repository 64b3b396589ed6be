package com.cocos.libgravity;

public final class R {
    private R() {}
}
