/*
 * Tests the cmd 2 handler against the SDK classes on the test classpath, whose behaviour is
 * steered through Sdk and Payment. Subcmd 7 runs the launch flow. On first launch a consent step
 * runs and isFirstLaunch is stored as false. Then come a login reply and an init reply, both under
 * the request's reqid, and the cmd 6 init. Other subcmds log in, report the role, pay, or forward
 * pay status. Replies are read from AppStart.sent, which each start clears.
 */
package com.cocos.libquick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cocos.game.AppStart;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class QuickWrapperTest {
    /**
     * A complete role. The role test expects a role with only ServerID to fail with a log line and
     * never reach the SDK.
     */
    private static final String ROLE = "{\"ServerID\":\"s1\",\"ServerName\":\"S\",\"GameRoleName\":\"hero\","
            + "\"GameRoleID\":\"r1\",\"GameBalance\":\"0\",\"VipLevel\":\"1\",\"GameUserLevel\":\"2\",\"PartyName\":\"p\","
            + "\"PartyId\":\"p1\",\"PartyRoleId\":\"pr\",\"PartyRoleName\":\"prn\",\"RoleCreateTime\":\"100\","
            + "\"GameRoleGender\":\"m\",\"GameRolePower\":\"9\",\"ProfessionId\":\"1\",\"Profession\":\"mage\","
            + "\"Friendlist\":\"\"}";
    /**
     * A subcmd 4 pay request: an orderInfo object plus roleInfo built from ROLE.
     */
    private static final String PAY = "{\"subcmd\":4,\"data\":{\"orderInfo\":{\"CpOrderID\":\"cp1\",\"GoodsID\":\"g1\","
            + "\"GoodsName\":\"Gems\",\"GoodsDesc\":\"d\",\"Count\":1,\"Amount\":6,\"Price\":6,\"ExtrasParams\":\"x\"},"
            + "\"roleInfo\":" + ROLE + "}}";

    private SharedPreferences preferences;

    @Before
    public void start() throws Exception {
        Activity activity = AppStart.start();
        // The preferences come from the activity, so the test reads and writes the same flag the
        // handler uses.
        preferences = activity.getSharedPreferences("QuickSDK", Context.MODE_PRIVATE);
    }

    /**
     * Parses one sent message and returns its result object, which holds subcmd and data.
     */
    private JSONObject result(int index) throws Exception {
        return new JSONObject(AppStart.sent.get(index).json()).getJSONObject("result");
    }

    /**
     * Shared by the launch tests. It expects exactly two replies: login first (subcmd 7 with the
     * four user keys), then init (subcmd 1). Both must carry reqid 3, and the cmd 6 handler must
     * have logged subcmd 1.
     */
    private void assertInitAndLoginReplies() throws Exception {
        assertEquals(2, AppStart.sent.size());
        assertEquals("onResponse", AppStart.sent.get(0).event());
        JSONObject login = result(0);
        assertEquals(7, login.getInt("subcmd"));
        for (String key : new String[] {"uid", "username", "parentChannelType", "channelType"}) {
            assertTrue(key, login.getJSONObject("data").has(key));
        }
        assertEquals(1, result(1).getInt("subcmd"));
        for (AppStart.Sent sent : AppStart.sent) {
            assertEquals(3, new JSONObject(sent.json()).getInt("reqid"));
        }
        assertTrue(AppStart.logged("BDAppConvertWrapper", "HandleRequest: subcmd 1"));
    }

    @Test
    public void firstLaunchAsksConsentThenInitsAndLogsIn() throws Exception {
        AppStart.request(3, 2, "{\"subcmd\":7}");

        assertTrue(AppStart.logged("QuickSDK", "showPrivace"));
        assertFalse(preferences.getBoolean("isFirstLaunch", true));
        assertInitAndLoginReplies();
    }

    @Test
    public void declinedConsentEndsTheAppAndIsAskedAgainAtTheNextLaunch() throws Exception {
        // Declining exits the process; a security manager turns that exit into an exception here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
                // Only exit checks throw; every other permission passes, so the test itself can
                // keep running.
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException(permission.getName());
                }
            }
        });
        // With privacy marked as not accepted, the consent step declines.
        Sdk.getInstance().setPrivacyAccepted(false);
        try {
            AppStart.request(3, 2, "{\"subcmd\":7}");
            fail("declining should end the process");
        } catch (RuntimeException handlerFailed) {
            assertEquals("exitVM.1", handlerFailed.getCause().getMessage());
        } finally {
            // Restoring both in finally keeps the refusal and the security manager from reaching
            // later tests.
            Sdk.getInstance().setPrivacyAccepted(true);
            System.setSecurityManager(null);
        }
        assertEquals(0, AppStart.sent.size());

        // A fresh start clears sent. Because isFirstLaunch was never stored as false, consent is
        // asked again, and this time it is accepted.
        AppStart.start();
        AppStart.request(3, 2, "{\"subcmd\":7}");
        assertTrue(AppStart.logged("QuickSDK", "showPrivace: accepted"));
        assertInitAndLoginReplies();
    }

    @Test
    public void laterLaunchInitsAndLogsInWithoutConsent() throws Exception {
        // commit writes synchronously, so the flag is stored before the request runs.
        preferences.edit().putBoolean("isFirstLaunch", false).commit();
        AppStart.request(3, 2, "{\"subcmd\":7}");

        assertFalse(AppStart.logged("QuickSDK", "showPrivace"));
        assertInitAndLoginReplies();
    }

    @Test
    public void loginAnswersWithTheUser() throws Exception {
        AppStart.request(4, 2, "{\"subcmd\":2}");

        assertEquals(1, AppStart.sent.size());
        assertEquals(0, new JSONObject(AppStart.sent.get(0).json()).getInt("code"));
        assertEquals(2, result(0).getInt("subcmd"));
        // Only the length is checked, so the test doesn't depend on which uid the SDK returns.
        assertTrue(result(0).getJSONObject("data").getString("uid").length() > 0);
    }

    @Test
    public void roleInfoReachesTheSdkAndAnIncompleteRoleIsOnlyLogged() {
        AppStart.request(5, 2, "{\"subcmd\":3,\"data\":{\"createRole\":true,\"roleInfo\":" + ROLE + "}}");
        // The role is expected in the log as map text in ROLE's key order, after the createRole
        // flag.
        assertTrue(AppStart.logged("QuickSDK", "setGameRoleInfo: createRole true {ServerID=s1, ServerName=S, GameRoleName=hero"));

        AppStart.request(6, 2, "{\"subcmd\":3,\"data\":{\"createRole\":false,\"roleInfo\":{\"ServerID\":\"s1\"}}}");
        assertFalse(AppStart.logged("QuickSDK", "createRole false"));
        // The partial role stops before the SDK call; run error is logged instead and nothing is
        // sent.
        assertTrue(AppStart.logged("QuickWrapper", "run error"));
        assertEquals(0, AppStart.sent.size());
    }

    @Test
    public void unpaidOrderIsPushedBack() throws Exception {
        AppStart.request(7, 2, PAY);

        // The expected pay log shows the goods name with the prefix shown, the amount as a double,
        // and the CP order id.
        assertTrue(AppStart.logged("QuickSDK", "pay: Cocos Game-Gems amount 6.0 cpOrderID cp1"));
        // While Payment is unpaid, the order comes back as an onPush with subcmd 4 and its
        // cpOrderID.
        assertEquals("onPush", AppStart.sent.get(0).event());
        assertEquals(4, result(0).getInt("subcmd"));
        assertEquals("cp1", result(0).getJSONObject("data").getString("cpOrderID"));
    }

    @Test
    public void paidOrderAnswersWithTheOrderIds() throws Exception {
        // A paid Payment makes the order answer as onResponse. finally resets it so other tests
        // still see the unpaid path.
        Payment.getInstance().setPaid(true);
        try {
            AppStart.request(8, 2, PAY);
        } finally {
            Payment.getInstance().setPaid(false);
        }

        assertEquals("onResponse", AppStart.sent.get(0).event());
        JSONObject data = result(0).getJSONObject("data");
        assertEquals(4, result(0).getInt("subcmd"));
        assertTrue(data.getString("sdkOrderID").length() > 0);
        assertEquals("cp1", data.getString("cpOrderID"));
        assertEquals("x", data.getString("extrasParams"));
    }

    @Test
    public void payStatusReachesTheBdHandlerAsItsPayEvent() {
        // Subcmd 8 is expected to pass its data to the cmd 6 handler as subcmd 2, which then logs
        // the purchase.
        AppStart.request(9, 2, "{\"subcmd\":8,\"data\":{\"contentType\":\"gem\",\"contentName\":\"Gems\","
                + "\"contentId\":\"g1\",\"contentNumber\":2,\"paymentChannel\":\"wx\",\"currency\":\"CNY\","
                + "\"isSuccess\":true,\"currencyAmount\":6,\"orderId\":\"o1\"}}");

        assertTrue(AppStart.logged("BDAppConvertWrapper", "HandleRequest: subcmd 2"));
        assertTrue(AppStart.logged("BDConvert", "purchase: gem Gems g1 2 wx CNY true 6"));
    }

    @Test
    public void otherSubcmdsSendNothing() {
        // A request without subcmd logs run error, 99 is unsupported, and subcmds 1, 5 and 6 are
        // expected to send no reply either.
        AppStart.request(10, 2, "{\"data\":{}}");
        AppStart.request(11, 2, "{\"subcmd\":99}");
        AppStart.request(12, 2, "{\"subcmd\":1}");
        AppStart.request(13, 2, "{\"subcmd\":5}");
        AppStart.request(14, 2, "{\"subcmd\":6}");

        assertTrue(AppStart.logged("QuickWrapper", "run error"));
        assertTrue(AppStart.logged("QuickWrapper", "HandleRequest: subcmd 99 not supported"));
        assertEquals(0, AppStart.sent.size());
    }
}
