/*
 * Queued action that replays one JS request through the wrapper's HandleRequest, using the request
 * id, env and JSON data captured at construction.
 */
package com.cocos.libquick;

import android.util.Log;

import com.cocos.javascript.wrapper.IBaseAction;

import org.json.JSONException;

public final class RequestAction implements IBaseAction {
    public final int reqid;
    public final String env;
    public final String reqdata;
    public final QuickWrapper wrapper;

    public RequestAction(QuickWrapper wrapper, int reqid, String env, String reqdata) {
        this.wrapper = wrapper;
        this.reqid = reqid;
        this.env = env;
        this.reqdata = reqdata;
    }

    @Override
    public void run() {
        try {
            wrapper.HandleRequest(reqid, env, reqdata);
        } catch (JSONException e) {
            Log.e("QuickWrapper", "ObidAction run error: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
