/*
 * Checks the whole start-up path: the application is an AppApplication, the launch chain ends on
 * AppActivity, and the command handlers exist.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.javascript.wrapper.BaseAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesAppActivityWhoseHandlersAnswerScript() throws Exception {
        Activity activity = AppStart.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertEquals(AppActivity.class, activity.getClass());
        for (int cmd : new int[] {1, 2, 4, 6, 7}) {
            assertTrue("cmd " + cmd, BaseAction.hasCommandHandler(cmd));
        }
        // Sends subcmd 7 on cmd 1 before any init. The expected answer is code 0 with isReady
        // false, echoed under reqid 1.
        AppStart.request(1, 1, "{\"subcmd\":7}");
        assertEquals("[onResponse {\"reqid\":1,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":7,\"data\":{\"isReady\":false}}}]",
                AppStart.sent.toString());
    }
}
