/*
 * Turns each login outcome into a JS reply. Success carries the user info plus the parent and
 * current channel types, and failure carries error and error_msg. Cancel goes out through the send
 * path with an empty object rather than as a failure. Each branch also logs and shows a toast, and
 * JSON errors are rethrown unchecked.
 */
package com.cocos.libquick;

import android.util.Log;

import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiFailResult;
import com.cocos.javascript.wrapper.js.JsApiSendResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;
import com.quicksdk.Extend;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards QuickSDK login results to the JS callback named by callbackId. subCmd is passed
 * through unchanged on every outcome.
 */
public final class LoginCallback implements LoginNotifier {
    public final QuickWrapper wrapper;
    public final int callbackId;
    public final int subCmd;

    public LoginCallback(QuickWrapper wrapper, int callbackId, int subCmd) {
        this.wrapper = wrapper;
        this.callbackId = callbackId;
        this.subCmd = subCmd;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // A null user info is still reported as success, but with an empty JSON object, so JS must
        // check for missing fields.
        if (userInfo != null) {
            QuickWrapper.showToast(wrapper, "登录成功");
            //登录成功，取用户信息
            try {
                JSONObject userInfoObj = QuickWrapper.getUserInfoJson(userInfo);
                // Channel types come from the SDK's Extend singleton and are added to the object
                // built from the user info before it is sent.
                int parentChannelType = Extend.getInstance().getParentChannelType();
                int channelType = Extend.getInstance().getChannelType();
                userInfoObj.put("parentChannelType", parentChannelType);
                userInfoObj.put("channelType", channelType);
                JsApi.callBackEventSuccess(callbackId, wrapper.CMD, new JsApiSuccessResult(userInfoObj, subCmd));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Log.d("QuickWrapper", "LoginNotifier: onSuccess");
        } else {
            try {
                JSONObject userInfoObj = new JSONObject();

                JsApi.callBackEventSuccess(callbackId, wrapper.CMD, new JsApiSuccessResult(userInfoObj, subCmd));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Log.d("QuickWrapper", "LoginNotifier: onFailed: userInfo is null");
        }
        // Runs for both branches, so it receives null when the SDK delivered no user info.
        QuickWrapper.logUserInfo(wrapper, userInfo);
    }

    @Override
    public void onFailed(String error, String message) {
        try {
            JSONObject errObj = new JSONObject();
            errObj.put("error", error);
            errObj.put("error_msg", message);
            // Failure goes through callBackEventFail, unlike cancel below, which uses
            // callBackEventSend.
            JsApi.callBackEventFail(callbackId, wrapper.CMD, new JsApiFailResult(errObj, subCmd));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "LoginNotifier: onFailed: " + error + " " + message);
        QuickWrapper.showToast(wrapper, "登录失败\t" + error + "\t" + message);
    }

    @Override
    public void onCancel() {
        try {
            JSONObject errObj = new JSONObject();
            // Cancel sends an empty object with the same subCmd, so JS can tell it from a
            // null-user success only by the send channel.
            JsApi.callBackEventSend(callbackId, wrapper.CMD, new JsApiSendResult(errObj, subCmd));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "LoginNotifier: onCancel");
        QuickWrapper.showToast(wrapper, "登录取消");
    }
}
