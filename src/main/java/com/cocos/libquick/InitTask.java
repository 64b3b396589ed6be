package com.cocos.libquick;

/**
 * Launches after the first: init the SDK, then log in through LoginAfterInitRunnable.
 */
public final class InitTask implements Runnable {
    public final QuickWrapper wrapper;
    public final int cmd;
    public final String name;
    public final String payload;

    public InitTask(QuickWrapper wrapper, int cmd, String name, String payload) {
        this.wrapper = wrapper;
        this.cmd = cmd;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final void run() {
        wrapper.initQuick(new LoginAfterInitRunnable(this));
    }
}
