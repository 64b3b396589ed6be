/*
 * Checks how JsApi turns results into bridge messages. Success and fail become onResponse with
 * code 0 and -1, send becomes onPush, and each result's subcmd and data are nested under result.
 * Nothing is delivered until the main looper runs.
 */
package com.cocos.javascript.wrapper.js;

import static org.junit.Assert.assertEquals;

import com.cocos.game.AppStart;
import com.cocos.lib.JsbBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    private final List<String> raw = new ArrayList<>();

    @Before
    public void start() throws Exception {
        AppStart.start();
    }

    @Test
    public void resultsReachScriptOnlyWhenTheGameThreadRuns() throws Exception {
        JSONObject data = Json.newObject().put("k", "v").build();
        // Each result pairs data with a subcmd. The fail result has null data, and its message is
        // expected to carry only the subcmd.
        JsApi.callBackEventSuccess(7, 3, new JsApiSuccessResult(data, 1));
        JsApi.callBackEventFail(8, 3, new JsApiFailResult(null, 2));
        JsApi.callBackEventSend(9, 3, new JsApiSendResult(data, 4));
        // Zero messages here shows that all three calls only post work and deliver nothing
        // directly.
        assertEquals(0, AppStart.sent.size());

        AppStart.idle();

        assertEquals("[onResponse {\"reqid\":7,\"cmd\":3,\"code\":0,\"result\":{\"subcmd\":1,\"data\":{\"k\":\"v\"}}},"
                + " onResponse {\"reqid\":8,\"cmd\":3,\"code\":-1,\"result\":{\"subcmd\":2}},"
                + " onPush {\"reqid\":9,\"cmd\":3,\"code\":0,\"result\":{\"subcmd\":4,\"data\":{\"k\":\"v\"}}}]",
                AppStart.sent.toString());
    }

    @Test
    public void eventsCarryObjectsArraysOrNothing() {
        // This replaces the listener that AppStart.start set, so raw keeps each message still
        // encoded, in send order.
        JsbBridge.setScriptListener((event, msg) -> raw.add(event + "=" + msg));
        JsApi.callBackEvent("obj", Json.newObject().put("a", (Object) null).put("b", (String) null).put("c", 1).build());
        JsApi.callBackEvent("arr", Json.newArray().put(null).put("x").build());
        JsApi.callBackEvent("none");
        JsApi.callBackEvent("nullObject", (JSONObject) null);
        // A blank payload is expected to arrive as an empty message. A blank or null event name is
        // expected to send nothing, so only five of the seven calls appear.
        JsApi.callBackEventExt("ext", "  ");
        JsApi.callBackEventExt(" ", "dropped");
        JsApi.callBackEventExt(null, "dropped");
        AppStart.idle();

        assertEquals(List.of("obj=eyJjIjoxfQ==", "arr=WyJ4Il0=", "none=", "nullObject=", "ext="), raw);
    }
}
