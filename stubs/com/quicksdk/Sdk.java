// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. Init answers the init
// notifier with success, the consent dialog accepts unless a test's own call to setPrivacyAccepted
// declines it, and the lifecycle calls have nothing to do.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    private boolean privacyAccepted = true;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d("QuickSDK", "init: " + productCode);
        if (QuickSDK.getInstance().initNotifier != null) {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    /** For tests only: whether the user accepts the next consent dialogs. */
    public void setPrivacyAccepted(boolean value) {
        privacyAccepted = value;
    }

    /** Stands for the privacy consent dialog: the user accepts, or declines where a test said so. */
    public void showPrivace(Activity activity, BaseCallBack callBack) {
        Log.d("QuickSDK", "showPrivace: " + (privacyAccepted ? "accepted" : "declined"));
        // Answers before showPrivace returns, while QuickSDK's dialog answers once the user taps.
        if (privacyAccepted) {
            callBack.onSuccess();
        } else {
            callBack.onFailed();
        }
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
