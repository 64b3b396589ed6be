/*
 * Receives the SDK's init result, records it on the wrapper, runs the caller's completion hook,
 * then answers the JS callback with sub-command 1: an empty success object, or error and error_msg
 * on failure.
 */
package com.cocos.libquick;

import android.util.Log;

import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiFailResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;
import com.quicksdk.notifier.InitNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitCallback implements InitNotifier {
    public final QuickWrapper wrapper;
    public final Runnable onDone;
    public final int callbackId;

    public InitCallback(QuickWrapper wrapper, Runnable onDone, int callbackId) {
        this.wrapper = wrapper;
        this.onDone = onDone;
        this.callbackId = callbackId;
    }

    @Override
    public void onSuccess() {
        QuickWrapper.showToast(wrapper, "初始化成功！！！");
        QuickWrapper.setInit(wrapper, true);
        // onDone runs before the JS reply, so the wrapper's init flag is already set when either
        // of them sees it.
        onDone.run();
        try {
            JsApi.callBackEventSuccess(callbackId, wrapper.CMD, new JsApiSuccessResult(new JSONObject(), 1));
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so the log line below is skipped.
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "initQuickNotifier: onSuccess");
    }

    @Override
    public void onFailed(String error, String message) {
        //QuciksdkInit初始化失败
        QuickWrapper.showToast(wrapper, "初始化失败！！！");
        QuickWrapper.setInit(wrapper, false);
        // Failure still runs onDone, so whatever waits on init goes on with the flag false.
        onDone.run();
        try {
            JSONObject errObj = new JSONObject();
            errObj.put("error", error);
            errObj.put("error_msg", message);
            JsApi.callBackEventFail(callbackId, wrapper.CMD, new JsApiFailResult(errObj, 1));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "initQuickNotifier: onFailed: " + error + " " + message);
    }
}
