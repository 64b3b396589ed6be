// Stand-in for Gravity Engine (an attribution service, cn.gravity.android); not rebuilt. Initialize fails for an
// empty access token; each event is logged with its properties and gets a new trace id.
package cn.gravity.android;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GravityEngineSDK {
    private static final String TAG = "GravityEngineSDK";

    private final GEConfig config;

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        return new GravityEngineSDK(config);
    }

    public void initialize(String accessToken, String clientId, String userName, String channel,
                           InitializeCallback callback, boolean enableSyncAttribution) {
        JSONObject body = new JSONObject();
        try {
            body.put("access_token", accessToken);
            body.put("client_id", clientId);
            body.put("name", userName);
            body.put("channel", channel);
            body.put("enable_sync_attribution", enableSyncAttribution);
            body.put("mode", config.mode.name());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG, "initialize: " + body);
        // Both callbacks run before initialize returns, whereas Gravity Engine answers after its
        // server request; the response here holds only code and client_id.
        if (accessToken == null || accessToken.isEmpty()) {
            callback.onFailed("access token is empty", body);
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("code", 0);
            response.put("client_id", clientId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        callback.onSuccess(response, body);
    }

    public void bindTAThirdPlatform(String userId, String distinctId) {
        Log.d(TAG, "bindTAThirdPlatform: " + userId + " " + distinctId);
    }

    private String track(String eventName, Object... properties) {
        String traceId = UUID.randomUUID().toString();
        StringBuilder text = new StringBuilder();
        for (Object property : properties) {
            text.append(' ').append(property);
        }
        Log.d(TAG, "track " + eventName + ":" + text + " traceId " + traceId);
        return traceId;
    }

    public String trackRegisterEvent() {
        return track("$RegisterEvent");
    }

    public String trackPayEvent(int payAmount, String payType, String orderId, String payReason, String payMethod) {
        return track("$PayEvent", payAmount, payType, orderId, payReason, payMethod);
    }

    public String trackAdShowEvent(String adType, String adUnionType, String adPlacementId,
                                   String adSourceId, String adUnitName, int price) {
        return track("$AdShow", adType, adUnionType, adPlacementId, adSourceId, adUnitName, price);
    }

    public void user_set(JSONObject properties) {
        Log.d(TAG, "user_set: " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        Log.d(TAG, "user_setOnce: " + properties);
    }

    public void user_increment(JSONObject properties) {
        Log.d(TAG, "user_increment: " + properties);
    }

    public void user_max(JSONObject properties) {
        Log.d(TAG, "user_max: " + properties);
    }

    public void user_min(JSONObject properties) {
        Log.d(TAG, "user_min: " + properties);
    }
}
