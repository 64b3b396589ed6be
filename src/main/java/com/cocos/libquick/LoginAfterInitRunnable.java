/*
 * Follow-up that InitTask passes to initQuick. It first notifies the BD and Thinking handlers
 * through LoginJob, then starts the SDK login with InitTask's request data.
 */
package com.cocos.libquick;

public final class LoginAfterInitRunnable implements Runnable {
    public final InitTask initTask;

    public LoginAfterInitRunnable(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public final void run() {
        try {
            initTask.wrapper.LoginJob();
            // subCmd 7 is the relogin subcmd from HandleRequest, so the login result is reported
            // under relogin.
            QuickWrapper.loginFromWrapper(
                    initTask.wrapper,
                    initTask.reqid,
                    initTask.env,
                    initTask.payload,
                    7
            );
        } catch (Exception e) {
            // JSONException from LoginJob is rethrown unchecked because run() cannot declare it.
            throw new RuntimeException(e);
        }
    }
}
