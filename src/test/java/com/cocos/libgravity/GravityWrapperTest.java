/*
 * Checks the cmd 4 handler through log lines. Subcmd 1 stores the access token, channel and
 * attribution flag. Subcmd 10 initialises the SDK with the user and binds the ids. Later subcmds
 * each log one tracked event or user property. No request is expected to send anything back to
 * script.
 */
package com.cocos.libgravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GravityWrapperTest {
    private static final String SDK = "GravityEngineSDK";
    /**
     * The subcmd 10 user payload, used both after a valid init and when no token was ever stored.
     */
    private static final String USER = "{\"subcmd\":10,\"data\":{\"userId\":\"u1\",\"userName\":\"Ann\","
            + "\"distinctId\":\"d1\",\"accountId\":\"a1\"}}";

    @Before
    public void start() throws Exception {
        AppStart.start();
    }

    @After
    public void reset() throws Exception {
        // The token, the SDK and the singleton's init values would outlive a test in Robolectric's sandbox.
        AppStart.setStatic(GravityWrapper.class, "ACCESS_TOKEN", "");
        // These resets restore what the next test assumes: an empty token, no SDK instance,
        // channel main and sync attribution on.
        AppStart.setStatic(GravityWrapper.class, "gravityEngineSDKInstance", null);
        GravityWrapper.shared().CHANNEL = "main";
        GravityWrapper.shared().ENABLE_SYNC_ATTRIBUTION = true;
    }

    @Test
    public void initialisedSdkGetsEachEventWithTheRequestsValues() {
        AppStart.request(1, 4, "{\"subcmd\":1,\"data\":{\"ACCESS_TOKEN\":\"t1\",\"CHANNEL\":\"c\","
                + "\"ENABLE_SYNC_ATTRIBUTION\":false}}");
        AppStart.request(2, 4, USER);
        // The init log combines the token from subcmd 1 with the user from subcmd 10, so the order
        // of the two requests matters.
        assertTrue(AppStart.logged(SDK, "\"access_token\":\"t1\",\"client_id\":\"u1\",\"name\":\"Ann\",\"channel\":\"c\",\"enable_sync_attribution\":false"));
        assertTrue(AppStart.logged(SDK, "bindTAThirdPlatform: u1 d1"));

        AppStart.request(3, 4, "{\"subcmd\":2}");
        AppStart.request(4, 4, "{\"subcmd\":3,\"data\":{\"payAmount\":600,\"payType\":\"cny\",\"orderId\":\"o1\","
                + "\"payReason\":\"gems\",\"payMethod\":\"wx\"}}");
        AppStart.request(5, 4, "{\"subcmd\":4,\"data\":{\"adType\":\"reward\",\"adUnionType\":\"gdt\","
                + "\"adPlacementId\":\"pl\",\"adSourceId\":\"src\"}}");
        AppStart.request(6, 4, "{\"subcmd\":5,\"data\":{\"level\":3}}");
        AppStart.request(7, 4, "{\"subcmd\":7,\"data\":{\"coins\":5}}");

        assertTrue(AppStart.logged(SDK, "track $RegisterEvent: traceId"));
        // The request sends lowercase cny but the log expects CNY, so the currency is upper-cased
        // before tracking.
        assertTrue(AppStart.logged(SDK, "track $PayEvent: 600 CNY o1 gems wx traceId"));
        // Fields the request doesn't carry are expected as null and 0.
        assertTrue(AppStart.logged(SDK, "track $AdShow: reward gdt pl src null 0 traceId"));
        assertTrue(AppStart.logged(SDK, "user_set: {\"level\":3}"));
        assertTrue(AppStart.logged(SDK, "user_increment: {\"coins\":5}"));
        assertEquals(0, AppStart.sent.size());
    }

    @Test
    public void emptyTokenFailsInitialiseAndOnlyLogs() {
        // With no subcmd 1 first, the token is empty. Init fails, the bind never happens, and
        // nothing is sent.
        AppStart.request(1, 4, USER);

        assertTrue(AppStart.logged("GravityWrapper", "initialize failed access token is empty"));
        assertFalse(AppStart.logged(SDK, "bindTAThirdPlatform"));
        assertEquals(0, AppStart.sent.size());
    }

    @Test
    public void unknownSubcmdIsLogged() {
        AppStart.request(1, 4, "{\"subcmd\":11}");

        assertTrue(AppStart.logged("GravityWrapper", "HandleRequest: subcmd 11 not supported"));
    }
}
