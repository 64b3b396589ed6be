/*
 * Exercises the dispatch of toApkApi messages on its own. Before each test the app starts and
 * record is registered for cmd 0 and cmd 42; after each test both are unregistered, so the static
 * registry doesn't carry them into later tests. Outcomes are read from handled and from log lines
 * tagged v.
 */
package com.cocos.javascript.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.cocos.game.AppStart;
import com.cocos.lib.JsbBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoBridgeTest {
    private final List<String> handled = new ArrayList<>();

    @Before
    public void start() throws Exception {
        AppStart.start();
        // Cmd 0 gets a handler too, yet the second test expects it never to be called and a
        // separate log line instead.
        BaseAction.registerCommandHandler(0, this::record);
        BaseAction.registerCommandHandler(42, this::record);
    }

    @After
    public void unregister() {
        BaseAction.unregisterCommandHandler(0);
        BaseAction.unregisterCommandHandler(42);
    }

    private boolean record(int reqid, String env, String data) {
        handled.add(reqid + " " + env + " " + data);
        // Returning true is what leads to the executed-successfully log that the first test
        // checks.
        return true;
    }

    @Test
    public void toApkApiReachesTheHandlerOfItsCmd() {
        AppStart.send("{\"reqid\":5,\"cmd\":42,\"env\":\"dev\",\"reqdata\":\"{\\\"subcmd\\\":1}\"}");

        assertEquals(List.of("5 dev {\"subcmd\":1}"), handled);
        // reqdata reaches the handler already unescaped, as the plain text of the inner JSON.
        assertTrue(AppStart.logged("v", "Command 42 executed successfully"));
    }

    @Test
    public void cmdZeroIsOnlyLoggedAndUnknownCmdHasNoHandler() {
        AppStart.send("{\"reqid\":1,\"cmd\":0,\"env\":\"dev\",\"reqdata\":\"{}\"}");
        AppStart.send("{\"reqid\":2,\"cmd\":99,\"env\":\"dev\",\"reqdata\":\"{}\"}");

        assertEquals(List.of(), handled);
        assertTrue(AppStart.logged("v", "Test command received"));
        assertTrue(AppStart.logged("v", "No handler registered for cmd: 99"));
    }

    @Test
    public void malformedMessagesAreCaughtAndOtherApisIgnored() {
        // Covers, in order: invalid Base64, Base64 of text that isn't JSON, a request without
        // reqdata, a request without reqid, a valid request under another api name, and a null api
        // name. None of them may reach the handler or throw out of callByScript.
        JsbBridge.callByScript("toApkApi", "not base64 !!");
        JsbBridge.callByScript("toApkApi", Base64.encodeToString("not json".getBytes(), Base64.NO_WRAP));
        AppStart.send("{\"reqid\":1,\"cmd\":42,\"env\":\"dev\"}");
        AppStart.send("{\"cmd\":42,\"env\":\"dev\",\"reqdata\":\"{}\"}");
        JsbBridge.callByScript("otherApi", Base64.encodeToString(
                "{\"reqid\":1,\"cmd\":42,\"env\":\"dev\",\"reqdata\":\"{}\"}".getBytes(), Base64.NO_WRAP));
        JsbBridge.callByScript(null, "");

        assertEquals(List.of(), handled);
    }
}
