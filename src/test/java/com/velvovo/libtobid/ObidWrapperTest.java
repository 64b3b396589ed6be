/*
 * Tests the cmd 1 reward-ad handler through the replies it sends. Subcmd 1 initialises and loads
 * an ad, 7 asks whether it is ready, and 3 plays it. Ad events return as onPush: subcmd 4 once an
 * ad is loaded, 5 and 6 after a play. The static ad and reqid are reset after each test.
 */
package com.velvovo.libtobid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObidWrapperTest {

    @Before
    public void start() throws Exception {
        AppStart.start();
    }

    @After
    public void reset() throws Exception {
        // The reward ad and the play's reqid are static fields, which would outlive a test in Robolectric's sandbox.
        AppStart.setStatic(ObidWrapper.class, "rewardVideoAd", null);
        // -1 is the reqid of pushes that no play owns, as the loaded-ad push after init shows.
        AppStart.setStatic(ObidWrapper.class, "tempReqid", -1);
    }

    /**
     * Builds a complete init request; only appid and juheAdId vary between tests.
     */
    private static String init(String appid, String juheAdId) {
        return "{\"subcmd\":1,\"data\":{\"appid\":\"" + appid + "\",\"appkey\":\"k1\",\"juheAdId\":\""
                + juheAdId + "\",\"adUnitId\":\"u1\"}}";
    }

    @Test
    public void initRepliesAndPushesTheLoadedAd() {
        AppStart.request(1, 1, init("a1", "p1"));

        // The loaded-ad push carries reqid -1, not the init's reqid 1.
        assertEquals("[onResponse {\"reqid\":1,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":1,\"data\":{}}},"
                + " onPush {\"reqid\":-1,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":4,\"data\":{}}}]", AppStart.sent.toString());
    }

    @Test
    public void initFailsForAnEmptyAppIdAndNeedsEveryKey() {
        // Without adUnitId nothing at all is sent, not even a failure.
        AppStart.request(1, 1, "{\"subcmd\":1,\"data\":{\"appid\":\"a1\",\"appkey\":\"k1\",\"juheAdId\":\"p1\"}}");
        assertEquals(0, AppStart.sent.size());

        // An empty appid does answer, with code -1 and an error code and message in data.
        AppStart.request(2, 1, init("", "p1"));
        assertEquals("[onResponse {\"reqid\":2,\"cmd\":1,\"code\":-1,\"result\":{\"subcmd\":1,"
                + "\"data\":{\"errorCode\":600100,\"errorMsg\":\"appId is empty\"}}}]", AppStart.sent.toString());
    }

    @Test
    public void readyAdPlaysRewardsClosesAndReloads() {
        AppStart.request(1, 1, init("a1", "p1"));
        AppStart.sent.clear();

        AppStart.request(2, 1, "{\"subcmd\":7}");
        AppStart.request(3, 1, "{\"subcmd\":3}");
        AppStart.request(4, 1, "{\"subcmd\":2,\"data\":{\"placementId\":\"p1\"}}");

        // Every push after the play carries the play's reqid 3. The two subcmd 4 pushes follow 5
        // and 6.
        assertEquals("[onResponse {\"reqid\":2,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":7,\"data\":{\"isReady\":true}}},"
                + " onPush {\"reqid\":3,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":5,\"data\":{}}},"
                + " onPush {\"reqid\":3,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":6,\"data\":{}}},"
                + " onPush {\"reqid\":3,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":4,\"data\":{}}},"
                + " onPush {\"reqid\":3,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":4,\"data\":{}}}]", AppStart.sent.toString());
    }

    @Test
    public void playWithoutAReadyAdFails() {
        AppStart.request(1, 1, "{\"subcmd\":7}");
        AppStart.request(2, 1, "{\"subcmd\":3}");
        // An empty juheAdId still answers code 0 but leaves the ad not ready. The next play fails
        // with a different message than the one before init.
        AppStart.request(3, 1, init("a1", ""));
        AppStart.request(4, 1, "{\"subcmd\":3}");

        assertEquals("[onResponse {\"reqid\":1,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":7,\"data\":{\"isReady\":false}}},"
                + " onResponse {\"reqid\":2,\"cmd\":1,\"code\":-1,\"result\":{\"subcmd\":3,"
                + "\"data\":{\"errorCode\":1,\"errorMsg\":\"rewardVideoAd is null\"}}},"
                + " onResponse {\"reqid\":3,\"cmd\":1,\"code\":0,\"result\":{\"subcmd\":1,\"data\":{}}},"
                + " onResponse {\"reqid\":4,\"cmd\":1,\"code\":-1,\"result\":{\"subcmd\":3,"
                + "\"data\":{\"errorCode\":1,\"errorMsg\":\"rewardVideoAd is not ready\"}}}]", AppStart.sent.toString());
    }

    @Test
    public void pushSubcmdsFromScriptAndUnknownSubcmdsSendNothing() {
        // Subcmds 4 to 6 only ever come back as pushes, so sending them from script is expected to
        // produce nothing.
        for (int subcmd = 4; subcmd <= 6; subcmd++) {
            AppStart.request(subcmd, 1, "{\"subcmd\":" + subcmd + ",\"data\":{\"placementId\":\"p1\"}}");
        }
        AppStart.request(9, 1, "{\"subcmd\":9}");

        assertEquals(0, AppStart.sent.size());
        assertTrue(AppStart.logged("ObidWrapper", "HandleRequest: subcmd 9 not supported"));
    }
}
