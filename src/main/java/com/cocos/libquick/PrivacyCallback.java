package com.cocos.libquick;

import com.quicksdk.BaseCallBack;

/**
 * Result of the first-launch privacy dialog.
 */
public final class PrivacyCallback implements BaseCallBack {
    public final PrivacyTask task;

    public PrivacyCallback(PrivacyTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object... objects) {
        // The flag is cleared on acceptance, so the dialog appears until the user accepts it.
        task.preferences.edit().putBoolean("isFirstLaunch", false).apply();
        try {
            task.wrapper.initQuick(new LoginAfterInitTask(this));
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onFailed(Object... objects) {
        // Declining ends the app: the flag stays set, the activity is finished and the process exits.
        task.preferences.edit().putBoolean("isFirstLaunch", true).apply();
        QuickWrapper.getActivity(task.wrapper).get().finish();
        System.exit(1);
    }
}
