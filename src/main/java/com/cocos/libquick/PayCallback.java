/*
 * Reports payment outcomes to the JS callback, always under command 2 and sub-command 4 instead of
 * the wrapper's CMD field. Success goes through callBackEventSuccess with sdkOrderID, cpOrderID
 * and extrasParams. Failure and cancel both go through callBackEventSend, so JS must inspect the
 * payload to tell them apart. Every branch shows a toast with the values and logs them.
 */
package com.cocos.libquick;

import android.util.Log;

import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiSendResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;
import com.quicksdk.notifier.PayNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayCallback implements PayNotifier {
    public final QuickWrapper wrapper;
    public final int callbackId;

    public PayCallback(QuickWrapper wrapper, int callbackId) {
        this.wrapper = wrapper;
        this.callbackId = callbackId;
    }

    @Override
    public void onSuccess(String sdkOrderId, String cpOrderID, String extrasParams) {
        QuickWrapper.showToast(wrapper, "支付成功\tsdkOrderId " + sdkOrderId + "\tcpOrderID " + cpOrderID + "\textrasParams " + extrasParams);
        try {
            JSONObject jsonObject = new JSONObject();
            // The key is spelled sdkOrderID even though the parameter is sdkOrderId, and JS reads
            // the key name.
            jsonObject.put("sdkOrderID", sdkOrderId);
            jsonObject.put("cpOrderID", cpOrderID);
            jsonObject.put("extrasParams", extrasParams);
            JsApi.callBackEventSuccess(callbackId, 2, new JsApiSuccessResult(jsonObject, 4));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "PayNotifier: onSuccess: sdkOrderID " + sdkOrderId + " cpOrderID " + cpOrderID + " extrasParams " + extrasParams);
    }

    @Override
    public void onFailed(String cpOrderID, String message, String trace) {
        QuickWrapper.showToast(wrapper, "支付失败\tcpOrderID " + cpOrderID + "\tmessage " + message + "\ttrace " + trace);

        try {
            JSONObject errObj = new JSONObject();
            errObj.put("cpOrderID", cpOrderID);
            errObj.put("message", message);
            errObj.put("trace", trace);
            // Failure sends cpOrderID, message and trace, a different key set from cancel's error
            // and error_msg.
            JsApi.callBackEventSend(callbackId, 2, new JsApiSendResult(errObj, 4));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "PayNotifier: onFailed: cpOrderID " + cpOrderID + " message " + message + " trace " + trace);
    }

    @Override
    public void onCancel(String message) {
        QuickWrapper.showToast(wrapper, "支付取消");
        try {
            JSONObject errObj = new JSONObject();
            // The error field holds the fixed cancel text also shown in the toast, while the SDK's
            // message goes in error_msg.
            errObj.put("error", "支付取消");
            errObj.put("error_msg", message);
            JsApi.callBackEventSend(callbackId, 2, new JsApiSendResult(errObj, 4));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "PayNotifier: onCancel: " + message);
    }
}
