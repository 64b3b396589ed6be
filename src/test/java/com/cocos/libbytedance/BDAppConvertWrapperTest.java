/*
 * Drives cmd 6 through the bridge and checks outcomes only through log lines. Each test starts the
 * app and first sends subcmd 1, so init has always run before subcmds 2 and 3.
 */
package com.cocos.libbytedance;

import static org.junit.Assert.assertTrue;

import com.cocos.game.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BDAppConvertWrapperTest {
    private static final String TAG = "BDAppConvertWrapper";

    @Before
    public void start() throws Exception {
        AppStart.start();
        AppStart.request(1, 6, "{\"subcmd\":1}");
    }

    @Test
    public void initStartsTheSdk() {
        assertTrue(AppStart.logged(TAG, "onInitSuccess"));
    }

    @Test
    public void payAndRegisterEventsReachTheSdk() {
        // Subcmd 2 carries the purchase fields, which the test expects logged in this field order
        // along with a send-success callback. Subcmd 3 carries no data and is expected to log a
        // register event.
        AppStart.request(2, 6, "{\"subcmd\":2,\"contentType\":\"gem\",\"contentName\":\"Gems\",\"contentId\":\"g1\","
                + "\"contentNumber\":2,\"paymentChannel\":\"wx\",\"currency\":\"CNY\",\"isSuccess\":true,"
                + "\"currencyAmount\":6,\"orderId\":\"o1\"}");
        AppStart.request(3, 6, "{\"subcmd\":3}");

        assertTrue(AppStart.logged("BDConvert", "purchase: gem Gems g1 2 wx CNY true 6"));
        assertTrue(AppStart.logged(TAG, "onEventSendSuccess: purchase-"));
        assertTrue(AppStart.logged("BDConvert", "register: wechat true"));
        assertTrue(AppStart.logged(TAG, "onEventSendSuccess: register-"));
    }

    @Test
    public void unknownSubcmdIsLogged() {
        AppStart.request(4, 6, "{\"subcmd\":9}");

        // Unsupported subcmds are only logged; nothing is answered.
        assertTrue(AppStart.logged(TAG, "HandleRequest: subcmd 9 not supported"));
    }
}
