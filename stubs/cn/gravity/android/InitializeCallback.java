// Stand-in for Gravity Engine (an attribution service, cn.gravity.android); not rebuilt.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String message, JSONObject initializeBody);

    void onSuccess(JSONObject response, JSONObject initializeBody);
}
