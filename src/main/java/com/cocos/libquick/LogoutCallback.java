/*
 * Connects the SDK's logout result back to JS. Logout, on subcmd 5 or as the first step of subcmd
 * 7, installs an instance with setLogoutNotifier, bound to that request's reqid. Each outcome
 * sends one callback on CMD 2 before the app shuts down.
 */
package com.cocos.libquick;

import android.util.Log;

import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiFailResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;
import com.quicksdk.notifier.LogoutNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the logout result to JS for reqid; both outcomes then close the activity and exit the
 * process.
 */
public final class LogoutCallback implements LogoutNotifier {
    public final QuickWrapper wrapper;
    public final int reqid;

    public LogoutCallback(QuickWrapper wrapper, int reqid) {
        this.wrapper = wrapper;
        this.reqid = reqid;
    }

    @Override
    public final void onFailed(String error, String errorMsg) {
        try {
            // Unlike ExitCallback, the failure result carries the SDK's error and error_msg so JS
            // can see the cause. Code 5 matches the logout subcmd.
            JsApi.callBackEventFail(
                    this.reqid,
                    wrapper.CMD,
                    new JsApiFailResult(
                            new JSONObject().put("error", error).put("error_msg", errorMsg),
                            5
                    )
            );
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "LogoutNotifier: onFailed: " + error + " " + errorMsg);
        QuickWrapper.showToast(wrapper, "注销失败\t" + error + "\t" + errorMsg);
        QuickWrapper.getActivity(wrapper).get().finish();
        // A failed logout still finishes the activity and exits with status 1, just like a
        // successful one.
        System.exit(1);
    }

    @Override
    public final void onSuccess() {
        try {
            // Success sends an empty JSON object with code 5.
            JsApi.callBackEventSuccess(this.reqid, wrapper.CMD, new JsApiSuccessResult(new JSONObject(), 5));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "LogoutNotifier: onSuccess");
        QuickWrapper.showToast(wrapper, "注销成功");
        QuickWrapper.getActivity(wrapper).get().finish();
        System.exit(1);
    }
}
