// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. The local guest's
// channel: 0 for both types.
package com.quicksdk;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getParentChannelType() {
        return 0;
    }

    public int getChannelType() {
        return 0;
    }
}
