/*
 * Logs each script message; for the api name toApkApi it parses the message text as plain JSON and
 * requires cmd, env and data keys to be present.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.JsbBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class CoBridge implements JsbBridge.ICallback{

    @Override
    public void onScript(String arg0, String arg1) {
        Log.v("v", "[Android] api:" + arg0 + " msg:"+ arg1);
        // Malformed JSON or a missing key throws JSONException, which is printed, and the call
        // then returns normally.
        try {
            if ("toApkApi".equals(arg0)) {
                JSONObject jsonData = new JSONObject(arg1);
                jsonData.getString("cmd");
                jsonData.getString("env");
                jsonData.getString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
