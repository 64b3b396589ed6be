/*
 * Posted to the UI thread by InitAndLogin once the privacy flag is cleared. It starts SDK init and
 * hands over a follow-up that logs in with this task's reqid, env and payload.
 */
package com.cocos.libquick;

public final class InitTask implements Runnable {
    public final QuickWrapper wrapper;
    public final int reqid;
    public final String env;
    public final String payload;

    public InitTask(QuickWrapper wrapper, int reqid, String env, String payload) {
        this.wrapper = wrapper;
        this.reqid = reqid;
        this.env = env;
        this.payload = payload;
    }

    @Override
    public final void run() {
        wrapper.initQuick(new LoginAfterInitRunnable(this));
    }
}
