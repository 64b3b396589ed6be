/*
 * Runs on the UI thread after CheckPayStatus (subcmd 8) posts it. It passes the pay-status message
 * to the handler registered under 6, which is BDCMD in QuickWrapper, using reqid -1 and an empty
 * env.
 */
package com.cocos.libquick;

import android.util.Log;

import com.cocos.javascript.wrapper.BaseAction;

import org.json.JSONObject;

public final class PayStatusTask implements Runnable {
    public final String message;

    public PayStatusTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Log.d("QuickWrapper", "CheckPayStatus: " + message);
        try {
            final BaseAction.CommandHandler bdHandler = BaseAction.getCommandHandlers(6);
            // With no handler registered, the message is dropped after a log line.
            if (bdHandler != null) {
                Log.d("QuickWrapper", "LoginJob: BD handler != null");
                // The message must be a JSON object text, or the constructor throws and the
                // RuntimeException surfaces on the UI thread.
                JSONObject loginObj = new JSONObject(message);
                // Any subcmd in the message is overwritten with 2 before it is handed on.
                loginObj.put("subcmd", 2);
                bdHandler.handle(-1, "", loginObj.toString());
            } else {
                Log.d("QuickWrapper", "LoginJob: BD handler == null");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
