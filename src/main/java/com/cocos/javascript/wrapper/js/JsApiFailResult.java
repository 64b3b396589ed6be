/*
 * Failure payload for JsApi.callBackEventFail, serialized as an object with subcmd and data keys.
 */
package com.cocos.javascript.wrapper.js;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JsApiFailResult implements IJsApiResult {

    private int subcmd;
    private JSONObject data;

    public JsApiFailResult(JSONObject data, int subcmd) {
        this.data = data;
        this.subcmd = subcmd;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("subcmd", subcmd);
        // With Android's JSONObject, a null data removes the key, so the object then holds only
        // subcmd.
        json.put("data", data);
        return json;
    }

}
