// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. Init answers the init
// notifier with success, the consent dialog accepts, and the lifecycle calls have nothing to do.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d("QuickSDK", "init: " + productCode);
        if (QuickSDK.getInstance().initNotifier != null) {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    /** Stands for the privacy consent dialog: the user accepts. */
    public void showPrivace(Activity activity, BaseCallBack callBack) {
        Log.d("QuickSDK", "showPrivace: accepted");
        callBack.onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
