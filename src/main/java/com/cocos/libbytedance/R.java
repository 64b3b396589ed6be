package com.cocos.libbytedance;

public final class R {
    private R() {}
}
