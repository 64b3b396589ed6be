/*
 * Contract for result objects that JsApi.callBackEvent nests under the result key of each reply.
 */
package com.cocos.javascript.wrapper.js;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public interface IJsApiResult {
    JSONObject toJson() throws JSONException;
}
