/*
 * Does the same as LoginAfterInitRunnable, but reads reqid, env and payload through the
 * PrivacyCallback's PrivacyTask. PrivacyCallback passes it to initQuick once the privacy dialog is
 * accepted.
 */
package com.cocos.libquick;

public final class LoginAfterInitTask implements Runnable {
    public final PrivacyCallback callback;

    public LoginAfterInitTask(PrivacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            callback.task.wrapper.LoginJob();
            // Uses subCmd 7, the relogin subcmd, so JS gets the login result under relogin as on
            // the non-privacy path.
            QuickWrapper.loginFromWrapper(
                    callback.task.wrapper,
                    callback.task.reqid,
                    callback.task.env,
                    callback.task.payload,
                    7
            );
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
