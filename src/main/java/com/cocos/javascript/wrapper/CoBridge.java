/*
 * For the api name toApkApi, turns a script message into a command. It base64-decodes and parses
 * the message as JSON, reads reqid, cmd, env and reqdata, and passes them to
 * BaseAction.dispatchCommand. A cmd of 0 is only logged and never dispatched. Replies go back
 * through JsApi, which base64-encodes its JSON the same way.
 */
package com.cocos.javascript.wrapper;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;

import com.cocos.lib.JsbBridge;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CoBridge implements JsbBridge.ICallback {

    @Override
    public void onScript(String arg0, String arg1) {
        Log.v("v", "[Android] api:" + arg0 + " msg:" + arg1);
        try {
            if (Objects.equals(arg0, "toApkApi")) {
                // 将字符串base64解码成字节数组
                byte[] bytes = Base64.decode(arg1, Base64.NO_WRAP);
                Log.v("v", "stringArgs:" + Arrays.toString(bytes));
                // The bytes are read with the platform default charset, UTF-8 on Android.
                String decodeArgs = new String(bytes);
                Log.v("v", "decodeArgs:" + decodeArgs);

                JSONObject argsObj = new JSONObject(decodeArgs);

                // A missing or non-numeric key throws JSONException, so a message lacking reqid,
                // cmd, env or reqdata never reaches a handler.
                int reqid = argsObj.getInt("reqid");
                int cmd = argsObj.getInt("cmd");
                String env = argsObj.getString("env");
                String data = argsObj.getString("reqdata");

                if (cmd == 0) {
                    Log.v("v", "Test command received");
                }
                else
                {
                    if (BaseAction.dispatchCommand(cmd, reqid, env, data)) {
                        // 成功处理
                        Log.v("v", "Command " + cmd + " executed successfully");
                    } else {
                        // 未处理命令
                        Log.e("v", "No handler registered for cmd: " + cmd);
                    }
                }

            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
