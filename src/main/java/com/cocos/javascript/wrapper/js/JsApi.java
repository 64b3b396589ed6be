/*
 * Sends events from native code back to the script side. Each public method wraps an event name
 * and optional text in a ScriptCallTask and queues it on the Cocos game thread. There the text is
 * base64-encoded and handed to JsbBridge.sendToScript. The reqid/cmd overloads build a reply
 * envelope of reqid, cmd, code and the result's JSON, and use the ResponseType name as the event
 * name.
 */
package com.cocos.javascript.wrapper.js;

import android.util.Base64;

import androidx.annotation.Keep;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JsApi {

    private static final String TAG = "js-native";

    public static class ScriptCallTask implements Runnable {

        public String eventName;

        public String payload;

        public ScriptCallTask(String eventName) {
            this(eventName, null);
        }

        public ScriptCallTask(String eventName, String payload) {
            this.eventName = eventName;
            this.payload = payload;
        }

        @Override
        public void run() {
            // A null or blank event name drops the task without sending anything.
            if (eventName == null || eventName.trim().length() == 0) return;
            // A null or blank payload is sent as an empty string; otherwise its default-charset
            // bytes are base64-encoded without line breaks, matching the decode in
            // CoBridge.onScript.
            String args = payload == null || payload.trim().isEmpty() ? "" : Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP);
            JsbBridge.sendToScript(eventName, args);
        }

    }

    public static void callBackEventExt(String eventName, String eventData) {
        CocosHelper.runOnGameThread(new ScriptCallTask(eventName, eventData));
    }

    public static void callBackEvent(String eventName) {
        CocosHelper.runOnGameThread(new ScriptCallTask(eventName));
    }

    public static void callBackEvent(String eventName, JSONObject object) {
        String data = object != null ? object.toString() : null;
        CocosHelper.runOnGameThread(new ScriptCallTask(eventName, data));
    }

    public static void callBackEvent(String eventName, JSONArray array) {
        String data = array != null ? array.toString() : null;
        CocosHelper.runOnGameThread(new ScriptCallTask(eventName, data));
    }

    public static void callBackEventSuccess(int reqid, int cmd, JsApiSuccessResult result) throws JSONException {
        // Success and push replies use code 0 and failure uses -1; success and failure share the
        // onResponse event, while push uses onPush.
        callBackEvent(reqid, cmd, 0, result, ResponseType.onResponse);
    }

    public static void callBackEventFail(int reqid, int cmd, JsApiFailResult result) throws JSONException {
        callBackEvent(reqid, cmd, -1, result, ResponseType.onResponse);
    }

    public static void callBackEventSend(int reqid, int cmd, JsApiSendResult result) throws JSONException {
        callBackEvent(reqid, cmd, 0, result, ResponseType.onPush);
    }

    public static void callBackEvent(int reqid, int cmd, int code, IJsApiResult result, ResponseType type) throws JSONException {
        JSONObject resObj = new JSONObject();
        resObj.put("reqid", reqid);
        resObj.put("cmd", cmd);
        resObj.put("code", code);
        // result must be non-null because toJson is called on it; a JSONException from it
        // propagates before anything is queued.
        resObj.put("result", result.toJson());
        callBackEvent(type.name(), resObj);
    }

    public enum ResponseType {
        onResponse,
        onAsyncCall,
        onPush;

        public static ResponseType[] all() {
            return new ResponseType[] { onResponse, onAsyncCall, onPush };
        }

    }

}
