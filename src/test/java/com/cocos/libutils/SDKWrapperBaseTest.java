/*
 * Tests SDKWrapperBase as a subclass uses it: getCmd names the command, and ensureRegistered with
 * an activity installs the handler. Each request then reaches handleRequest with its reqid, env
 * and raw reqdata. The After method unregisters cmd 40, because the handler registry is static.
 */
package com.cocos.libutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.AppStart;
import com.cocos.javascript.wrapper.BaseAction;
import com.cocos.javascript.wrapper.IBaseAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKWrapperBaseTest {

    /** A wrapper as a caller writes one. */
    static class ShareWrapper extends SDKWrapperBase {
        /**
         * Collects each request as reqid, env and reqdata joined by spaces, in arrival order.
         */
        final List<String> requests = new ArrayList<>();

        @Override
        public int getCmd() {
            return 40;
        }

        @Override
        public void handleRequest(int reqid, String env, String reqdata) {
            requests.add(reqid + " " + env + " " + reqdata);
        }
    }

    @After
    public void unregister() {
        BaseAction.unregisterCommandHandler(40);
    }

    @Test
    public void registeredSubclassGetsEachRequestForItsCmd() throws Exception {
        Activity activity = AppStart.start();
        ShareWrapper wrapper = new ShareWrapper();
        wrapper.ensureRegistered(activity);
        // A second call must change nothing: one log line under the class's simple name, and each
        // request delivered once.
        wrapper.ensureRegistered(activity);
        AppStart.request(1, 40, "{\"subcmd\":1}");
        AppStart.request(2, 40, "{\"subcmd\":2}");

        assertEquals(List.of("1 dev {\"subcmd\":1}", "2 dev {\"subcmd\":2}"), wrapper.requests);
        assertEquals(1, ShadowLog.getLogsForTag("ShareWrapper").size());
        // The activity passed to ensureRegistered is kept and returned by getActivity.
        assertEquals(activity, wrapper.getActivity());
    }

    @Test
    public void nullActionLeavesTheRequestUnhandled() throws Exception {
        Activity activity = AppStart.start();
        ShareWrapper wrapper = new ShareWrapper() {
            @Override
            public IBaseAction createAction(int reqid, String env, String reqdata) {
                // A null action means no handler runs, and the bridge logs that cmd 40 has none,
                // even though the wrapper registered.
                return null;
            }
        };
        wrapper.ensureRegistered(activity);
        AppStart.request(1, 40, "{}");

        assertEquals(List.of(), wrapper.requests);
        assertTrue(AppStart.logged("v", "No handler registered for cmd: 40"));
    }
}
