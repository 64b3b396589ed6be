package com.cocos.libquick;

import android.app.Activity;
import android.content.SharedPreferences;

import com.quicksdk.Sdk;

/**
 * Shows the SDK privacy dialog until the user accepts it; keeps the request data so the callback
 * can init and log in after acceptance.
 */
public final class PrivacyTask implements Runnable {
    public final QuickWrapper wrapper;
    public final Activity activity;
    public final SharedPreferences preferences;
    public final int reqid;
    public final String env;
    public final String payload;

    public PrivacyTask(
            QuickWrapper wrapper,
            Activity activity,
            SharedPreferences preferences,
            int reqid,
            String env,
            String payload
    ) {
       this.wrapper = wrapper;
       this.activity = activity;
       this.preferences = preferences;
       this.reqid = reqid;
       this.env = env;
       this.payload = payload;
    }

    @Override
    public final void run() {
        // Must run on the UI thread; InitAndLogin posts it there.
        Sdk.getInstance().showPrivace(this.activity, new PrivacyCallback(this));
    }
}
