// Stand-in for the Cocos engine's script bridge (com.cocos.lib). The script side is not rebuilt:
// callByScript plays a script's call, and a script listener set by the start runner or a test
// receives what the app sends to script.
package com.cocos.lib;

import android.util.Log;

public class JsbBridge {

    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    private static ICallback scriptListener;

    public static void setCallback(ICallback value) {
        callback = value;
    }

    /** The script side's listener for sendToScript. */
    public static void setScriptListener(ICallback listener) {
        scriptListener = listener;
    }

    /** A script message, handed to the callback that setCallback set, as the engine does. */
    public static void callByScript(String api, String msg) {
        if (callback == null) {
            Log.w("JsbBridge", "callByScript: no callback set, dropped " + api);
            return;
        }
        callback.onScript(api, msg);
    }

    public static void sendToScript(String eventName, String msg) {
        if (scriptListener == null) {
            Log.i("JsbBridge", "sendToScript: " + eventName + " " + msg);
            return;
        }
        scriptListener.onScript(eventName, msg);
    }
}
