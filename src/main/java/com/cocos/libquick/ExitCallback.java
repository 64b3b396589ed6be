/*
 * Connects the SDK's exit result back to JS. Exit, on subcmd 6 or as the second step of subcmd 7
 * in QuickWrapper.HandleRequest, registers an instance with setExitNotifier, bound to the
 * request's reqid. The SDK then calls exactly one of the two methods.
 */
package com.cocos.libquick;

import android.util.Log;

import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiFailResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;
import com.quicksdk.notifier.ExitNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the exit result to JS for reqid, then ends the process on either outcome.
 */
public final class ExitCallback implements ExitNotifier {
    public final QuickWrapper wrapper;
    public final int reqid;

    public ExitCallback(QuickWrapper wrapper, int reqid) {
        this.wrapper = wrapper;
        this.reqid = reqid;
    }

    @Override
    public final void onFailed(String error, String errorMsg) {
        try {
            // The JS callback goes out first, tagged with CMD 2 and code 6 (the exit subcmd in
            // HandleRequest), so it is sent before the process ends. The SDK's error and errorMsg
            // go only to the log, not to JS.
            JsApi.callBackEventFail(this.reqid, wrapper.CMD, new JsApiFailResult(new JSONObject(), 6));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "ExitNotifier: onFailed: " + error + " " + errorMsg);
        QuickWrapper.showToast(wrapper, "退出失败\t" + error + "\t" + errorMsg);
        // This needs the activity set by ensureRegistered to still be reachable through the weak
        // reference.
        QuickWrapper.getActivity(wrapper).get().finish();
        // Both outcomes end the process with status 1, so nothing scheduled after this callback
        // runs.
        System.exit(1);
    }

    @Override
    public final void onSuccess() {
        try {
            JsApi.callBackEventSuccess(this.reqid, wrapper.CMD, new JsApiSuccessResult(new JSONObject(), 6));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "ExitNotifier: onSuccess: 退出成功");
        QuickWrapper.showToast(wrapper, "退出成功");
        QuickWrapper.getActivity(wrapper).get().finish();
        System.exit(1);
    }
}
