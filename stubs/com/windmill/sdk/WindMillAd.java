// Stand-in for the ToBid/WindMill ad SDK (an ad service, com.windmill.sdk); not rebuilt. Keeps its settings;
// start fails for an empty app id and succeeds otherwise.
package com.windmill.sdk;

import android.app.Activity;
import android.util.Log;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    public interface WindMillAdInitListener {
        void onInitFailed(int code, String message);

        void onInitSuccess();
    }

    private boolean adult;
    private boolean personalizedAdvertisingOn;
    private boolean debugEnable;
    private boolean supportMultiProcess;
    private String wxOpenAppId;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub, unlike the ToBid SDK, which asks the user for the runtime
     * permissions it uses.
     */
    public static void requestPermission(Activity activity) {
    }

    public void setAdult(boolean value) {
        adult = value;
    }

    public void setPersonalizedAdvertisingOn(boolean value) {
        personalizedAdvertisingOn = value;
    }

    public void setDebugEnable(boolean value) {
        debugEnable = value;
    }

    public void setSupportMultiProcess(boolean value) {
        supportMultiProcess = value;
    }

    public void setWxOpenAppId(String value) {
        wxOpenAppId = value;
    }

    public void startWithAppId(Activity activity, String appId, WindMillAdInitListener listener) {
        Log.d("WindMillAd", "startWithAppId: " + appId + " debug " + debugEnable);
        if (appId == null || appId.isEmpty()) {
            listener.onInitFailed(WindMillError.ERROR_INVALID_PARAM, "appId is empty");
        } else {
            listener.onInitSuccess();
        }
    }
}
