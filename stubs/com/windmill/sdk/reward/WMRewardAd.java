// Stand-in for the ToBid/WindMill ad SDK (an ad service, com.windmill.sdk); not rebuilt. A load succeeds for a
// placement id and makes the ad ready; a show plays a ready ad through to its close. Results come
// later on the main looper, as the SDK's do.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

public class WMRewardAd {
    private final WMRewardAdRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        String placementId = request.getPlacementId();
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onVideoAdLoadError(new WindMillError(WindMillError.ERROR_INVALID_PARAM, "placementId is empty"), placementId);
                return;
            }
            ready = true;
            listener.onVideoAdLoadSuccess(placementId);
        });
    }

    public void show(Activity activity, Map<String, String> options) {
        String placementId = request.getPlacementId();
        if (!ready) {
            handler.post(() -> listener.onVideoAdPlayError(new WindMillError(WindMillError.ERROR_NOT_READY, "ad is not ready"), placementId));
            return;
        }
        ready = false;
        AdInfo adInfo = new AdInfo(placementId);
        handler.post(() -> {
            listener.onVideoAdPlayStart(adInfo);
            listener.onVideoAdPlayEnd(adInfo);
            listener.onVideoRewarded(adInfo, new WMRewardInfo(true, placementId));
            listener.onVideoAdClosed(adInfo);
        });
    }
}
