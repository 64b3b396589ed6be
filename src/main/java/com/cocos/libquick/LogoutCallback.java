package com.cocos.libquick;

import android.app.Activity;
import android.util.Log;

import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiFailResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;
import com.quicksdk.notifier.LogoutNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the logout result to JS for cmd; both outcomes then close the activity and exit the
 * process.
 */
public final class LogoutCallback implements LogoutNotifier {
    public final QuickWrapper wrapper;
    public final int cmd;

    public LogoutCallback(QuickWrapper wrapper, int cmd) {
        this.wrapper = wrapper;
        this.cmd = cmd;
    }

    @Override
    public final void onFailed(String error, String errorMsg) {
        try {
            // Failure data carries error and error_msg; code 5 is the same number as the logout
            // subcmd.
            JsApi.callBackEventFail(
                    this.cmd,
                    2,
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
        ((Activity) QuickWrapper.getActivity(wrapper).get()).finish();
        // The process ends after a failed logout too, so the game never resumes from here.
        System.exit(1);
    }

    @Override
    public final void onSuccess() {
        try {
            // Success result with code 5 and empty data, sent before the process ends.
            JsApi.callBackEventSuccess(this.cmd, 2, new JsApiSuccessResult(new JSONObject(), 5));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("QuickWrapper", "LogoutNotifier: onSuccess");
        QuickWrapper.showToast(wrapper, "注销成功");
        ((Activity) QuickWrapper.getActivity(wrapper).get()).finish();
        System.exit(1);
    }
}
