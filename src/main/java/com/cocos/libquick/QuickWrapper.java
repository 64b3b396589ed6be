/*
 * Bridges JS requests to QuickSDK. ensureRegistered installs a single CMD 2 handler per process.
 * For each request the handler stores a RequestAction under its reqid, runs it and removes it.
 * HandleRequest dispatches on the payload's subcmd to login, role info, pay, logout, exit, relogin
 * or pay status. Results come back through SDK notifiers built with this wrapper and the request's
 * reqid. The shared state is the weak activity reference, which ensureRegistered must set before
 * any request, and tempReqid, which InitAndLogin sets before init begins.
 */
package com.cocos.libquick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.cocos.javascript.wrapper.BaseAction;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickWrapper {

    private final static String TAG = "QuickWrapper";
    private static final int REQUESTCODE = 1;

    // 请填写渠道提供的产品码和产品密钥
    private static String productCode = "YOUR_PRODUCT_CODE";
    private static String productKey = "YOUR_PRODUCT_KEY";
    private static String md5Key = "YOUR_MD5_KEY";
    private static String callbackKey = "YOUR_CALLBACK_KEY";
    private static String callbackUrl = "";

    /**
     * CMD is the id of this wrapper's own handler and the tag on every JS callback. BDCMD and
     * ThinkingCMD select the other handlers that LoginJob notifies.
     */
    protected final int CMD = 2;
    protected final int BDCMD = 6;
    protected final int GravityCMD = 4;
    protected final int ThinkingCMD = 5;

    private static final boolean needPermission = false;

    /**
     * Static, so the CMD handler is registered once per process even if ensureRegistered runs for
     * several activities or instances.
     */
    private static final AtomicBoolean registered = new AtomicBoolean(false);

    private boolean isInit = false;
    /**
     * A weak reference, so the wrapper does not keep a destroyed activity alive. Every request
     * path calls get() on it, which needs ensureRegistered to have run first.
     */
    private WeakReference<Activity> mActivity = null;

    /**
     * getResult reads the activity through this instance, so it must be the same wrapper that
     * ensureRegistered was called on.
     */
    public static QuickWrapper shared() {
        return QuickWrapperHolder.instance;
    }

    /**
     * These static accessors let the callback and task classes in this package reach private state
     * and methods.
     */
    public static WeakReference<Activity> getActivity(QuickWrapper wrapper) {
        return wrapper.mActivity;
    }

    public static void setInit(QuickWrapper wrapper, boolean isInit) {
        wrapper.isInit = isInit;
    }

    public static void loginFromWrapper(QuickWrapper wrapper, int reqid, String env, String payload, int subCmd) {
        wrapper.Login(reqid, env, payload, subCmd);
    }

    public static void logUserInfo(QuickWrapper wrapper, UserInfo userInfo) {
        wrapper.printUserInfo(userInfo);
    }

    /**
     * The pay payload must hold orderInfo and roleInfo objects with every key read below. A
     * missing key throws JSONException out of Pay before any notifier or payment is set up.
     */
    private static OrderAndRoleInfo getResult(String payload) throws JSONException {
        final JSONObject json = new JSONObject(payload);
        JSONObject orderJson = json.getJSONObject("orderInfo");
        JSONObject roleJson = json.getJSONObject("roleInfo");

        OrderInfo order = new OrderInfo();
        order.setCpOrderID(orderJson.getString("CpOrderID"));
        order.setGoodsID(orderJson.getString("GoodsID"));
        // The goods name gets the app label as a prefix. For example, label "MyGame" and GoodsName
        // "Gems" give "MyGame-Gems".
        order.setGoodsName(shared().mActivity.get().getApplicationInfo().loadLabel(shared().mActivity.get().getPackageManager()).toString() + "-" + orderJson.getString("GoodsName"));
        order.setGoodsDesc(orderJson.getString("GoodsDesc"));
        // Count is read as an int and Amount and Price as doubles. getInt and getDouble also
        // accept numeric strings, and getString returns the text of a numeric value.
        order.setCount(orderJson.getInt("Count"));
        order.setAmount(orderJson.getDouble("Amount"));
        order.setPrice(orderJson.getDouble("Price"));
        order.setExtrasParams(orderJson.getString("ExtrasParams"));

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(roleJson.getString("ServerID"));
        roleInfo.setServerName(roleJson.getString("ServerName"));
        roleInfo.setGameRoleName(roleJson.getString("GameRoleName"));
        roleInfo.setGameRoleID(roleJson.getString("GameRoleID"));
        roleInfo.setGameBalance(roleJson.getString("GameBalance"));
        roleInfo.setVipLevel(roleJson.getString("VipLevel"));
        roleInfo.setGameUserLevel(roleJson.getString("GameUserLevel"));
        roleInfo.setPartyName(roleJson.getString("PartyName"));
        roleInfo.setPartyId(roleJson.getString("PartyId"));
        roleInfo.setPartyRoleId(roleJson.getString("PartyRoleId"));
        roleInfo.setPartyRoleName(roleJson.getString("PartyRoleName"));
        roleInfo.setRoleCreateTime(roleJson.getString("RoleCreateTime"));
        roleInfo.setGameRoleGender(roleJson.getString("GameRoleGender"));
        roleInfo.setGameRolePower(roleJson.getString("GameRolePower"));
        roleInfo.setProfessionId(roleJson.getString("ProfessionId"));
        roleInfo.setProfession(roleJson.getString("Profession"));
        roleInfo.setFriendlist(roleJson.getString("Friendlist"));

        return new OrderAndRoleInfo(order, roleInfo);
    }

    /**
     * Flattens the SDK user record into JSON. org.json's put drops the key when the value is null,
     * so absent fields are simply missing from the result.
     */
    private static JSONObject getUserInfo(UserInfo userInfo) throws JSONException {
        final JSONObject ret = new JSONObject();
        ret.put("age", userInfo.getAge());
        ret.put("realName", userInfo.getRealName());
        ret.put("extra", userInfo.getExtra());
        ret.put("uid", userInfo.getUID());
        ret.put("username", userInfo.getUserName());
        ret.put("token", userInfo.getToken());
        ret.put("channelToken", userInfo.getChannelToken());
        ret.put("platformUsername", userInfo.getPlatformUsername());
        ret.put("platformUid", userInfo.getPlatformUid());
        ret.put("platformPassword", userInfo.getPlatformPassword());
        ret.put("platformStatus", userInfo.getPlatformStatus());
        ret.put("stopCreateTime", userInfo.getStopCreateTime());
        ret.put("isStopCreateRole", userInfo.isStopCreateRole());
        ret.put("isQGPay", userInfo.getIsQGPay());
        return ret;
    }

    public static void showToast(QuickWrapper wrapper, String message) {
        wrapper.toastUtil(message);
    }

    public static JSONObject getUserInfoJson(UserInfo userInfo) throws JSONException {
        return getUserInfo(userInfo);
    }

    /**
     * tempReqid is read when this runs, so InitAndLogin must set it before calling initQuick.
     */
    private void initQuickNotifier(final Runnable runnable) {
        QuickSDK.getInstance().setInitNotifier(new InitCallback(this, runnable, tempReqid));
    }

    /**
     * Writes uid, names, platform ids, extra and real name to the log. The token and channel token
     * appear only as a fixed mask.
     */
    private void printUserInfo(UserInfo userInfo) {
        Log.d(TAG, "uid == " + userInfo.getUID());
        Log.d(TAG, "username == " + userInfo.getUserName());
        Log.d(TAG, "token == ***");
        toastUtil("登录成功n" + "\n" + "uid == " + userInfo.getUID() + "\n" + "username == " + userInfo.getUserName() + "\n"
                +
                "getPlatformUsername == " + userInfo.getPlatformUsername() + "\n"
                +
                "getChannelToken == ***" + "\n"
                +
                "getPlatformUid == " + userInfo.getPlatformUid() + "\n"
                +
                "getExtra == " + userInfo.getExtra() + "\n"
                +
                "getRealName == " + userInfo.getRealName() + "\n"
                +
                "token == ***");
    }

    /**
     * This only writes to the log and shows no Toast, so every showToast call ends up in the log.
     */
    private void toastUtil(final String message) {
        Log.d(TAG, message);
    }

    /**
     * Holds the reqid of the latest InitAndLogin; a newer call overwrites it.
     */
    private int tempReqid;

    /**
     * The payload must be a JSON object with an int subcmd. data is read as text when present and
     * defaults to "{}". For example, {"subcmd":4,"data":"{...}"} passes the inner text to Pay.
     */
    public void HandleRequest(int reqid, String env, String payload) throws JSONException {
        String data;
        final JSONObject json = new JSONObject(payload);
        final int subCmd = json.getInt("subcmd");

        Log.d(TAG, "HandleRequest: subcmd " + subCmd);
        data = new JSONObject().toString();
        if (json.has("data")) {
            data = json.getString("data");
            Log.d(TAG, "HandleRequest: data " + data);
        }

        // subcmd 1 is accepted but does nothing here; values outside 1 to 8 are only logged.
        if (subCmd == 1) {
        } else if (subCmd == 2) {
            Login(reqid, env, data, subCmd);
        } else if (subCmd == 3) {
            SetRoleInfo(reqid, env, data);
        } else if (subCmd == 4) {
            Pay(reqid, env, data);
        } else if (subCmd == 5) {
            Logout(reqid, env, data);
        } else if (subCmd == 6) { /* exit */
            Exit(reqid, env, data);
        } else if (subCmd == 7) { /* relogin*/
            // Relogin installs the logout and exit notifiers for the same reqid, then runs init
            // and login. The login result later comes back under subCmd 7 through the after-init
            // runnables.
            Logout(reqid, env, data);
            Exit(reqid, env, data);
            InitAndLogin(reqid, env, data);
        } else if(subCmd == 8) {
            CheckPayStatus(reqid, env, data);
        } else {
            Log.e(TAG, "HandleRequest: subcmd " + subCmd + " not supported");
        }
    }
    private void CheckPayStatus(int reqid, String env, String payload) {
        // The payload is handed to the UI thread unparsed. PayStatusTask parses it there, so a bad
        // payload throws on the UI thread, not to the caller.
        mActivity.get().runOnUiThread(new PayStatusTask(payload));
    }
    private void InitAndLogin(final int reqid, final String env, final String payload) {
        // Set before anything is posted, so initQuickNotifier, which runs later inside initQuick,
        // picks up this reqid.
        tempReqid = reqid;
        Activity act = mActivity.get();

        // This is the same preferences file that PrivacyCallback updates. A missing key counts as
        // a first launch, so a fresh install shows the privacy dialog.
        SharedPreferences preferences = act.getSharedPreferences("QuickSDK", Context.MODE_PRIVATE);

        // 从SharedPreferences中读取是否首次启动的标志
        boolean isFirstLaunch = preferences.getBoolean("isFirstLaunch", true);
        // Until the privacy dialog has been accepted once, the privacy path is taken; after that,
        // init starts directly.
        if (isFirstLaunch) {
            act.runOnUiThread(new PrivacyTask(this, act, preferences, reqid, env, payload));
        } else {
            try {
                act.runOnUiThread(new InitTask(this, reqid, env, payload));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Nothing here starts an exit. It only sets which callback receives the SDK's exit result for
     * this reqid.
     */
    private void Exit(final int reqid, String env, String payload) {
        QuickSDK.getInstance().setExitNotifier(new ExitCallback(this, reqid));
    }
 
    /**
     * Same pattern as Exit: only the logout notifier for reqid is set.
     */
    private void Logout(final int reqid, String env, String payload) {
        QuickSDK.getInstance().setLogoutNotifier(new LogoutCallback(this, reqid));
    }

    private void Login(final int reqid, final String env, final String payload, final int subCmd) {
        Activity act = mActivity.get();

        // Notifier is set before login starts, so the result is reported for this reqid and subCmd.
        QuickSDK.getInstance().setLoginNotifier(new LoginCallback(this, reqid, subCmd));
        // act is captured once, so the login uses the activity that was current when the request
        // arrived.
        act.runOnUiThread(() -> User.getInstance().login(act));
    }

    /**
     * cmd receives the reqid from HandleRequest and is what PayCallback is given.
     */
    private void Pay(final int cmd, final String name, final String payload) throws JSONException {
        Log.e(TAG, "Pay: " + payload);
        final OrderAndRoleInfo order = getResult(payload);
        Activity act = mActivity.get();

        // Set only after getResult has parsed the payload, so a malformed payload reaches neither
        // the notifier nor the payment.
        QuickSDK.getInstance().setPayNotifier(new PayCallback(this, cmd));
        act.runOnUiThread(() -> {
            Payment.getInstance().pay(act, order.orderInfo, order.roleInfo);
            // After payment starts, the role info is also reported, with createRole false.
            User.getInstance().setGameRoleInfo(act, order.roleInfo, false);
        });
    }

    /**
     * Needs a createRole boolean and a roleInfo object with the same keys that getResult reads for
     * its role part. No JS callback is sent from here.
     */
    private void SetRoleInfo(final int reqid, final String env, final String payload) throws JSONException {
        Log.d(TAG, "SetRoleInfo: " + payload);
        final JSONObject json = new JSONObject(payload);
        final boolean createRole = json.getBoolean("createRole");
        final JSONObject roleJson = json.getJSONObject("roleInfo");
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(roleJson.getString("ServerID"));
        roleInfo.setServerName(roleJson.getString("ServerName"));
        roleInfo.setGameRoleName(roleJson.getString("GameRoleName"));
        roleInfo.setGameRoleID(roleJson.getString("GameRoleID"));
        roleInfo.setGameBalance(roleJson.getString("GameBalance"));
        roleInfo.setVipLevel(roleJson.getString("VipLevel"));
        roleInfo.setGameUserLevel(roleJson.getString("GameUserLevel"));
        roleInfo.setPartyName(roleJson.getString("PartyName"));
        roleInfo.setPartyId(roleJson.getString("PartyId"));
        roleInfo.setPartyRoleId(roleJson.getString("PartyRoleId"));
        roleInfo.setPartyRoleName(roleJson.getString("PartyRoleName"));
        roleInfo.setRoleCreateTime(roleJson.getString("RoleCreateTime"));
        roleInfo.setGameRoleGender(roleJson.getString("GameRoleGender"));
        roleInfo.setGameRolePower(roleJson.getString("GameRolePower"));
        roleInfo.setProfessionId(roleJson.getString("ProfessionId"));
        roleInfo.setProfession(roleJson.getString("Profession"));
        roleInfo.setFriendlist(roleJson.getString("Friendlist"));
        Activity act = mActivity.get();
        // createRole is passed straight from the payload to setGameRoleInfo.
        User.getInstance().setGameRoleInfo(act, roleInfo, createRole);
    }

    /**
     * Tells the BD and Thinking handlers about the login as subcmd 1 with reqid -1 and an empty
     * env; a missing handler is skipped.
     */
    public void LoginJob() throws JSONException {
        Log.d(TAG, "LoginJob: invoke LoginJob function");
        final BaseAction.CommandHandler bdHandler = BaseAction.getCommandHandlers(BDCMD);
        if (bdHandler != null) {
            Log.d(TAG, "LoginJob: BD handler != null");
            JSONObject loginObj = new JSONObject();
            loginObj.put("subcmd", 1);
            bdHandler.handle(-1, "", loginObj.toString());
        } else {
            Log.d(TAG, "LoginJob: BD handler == null");
        }
        // The Thinking handler is looked up separately, so it is still notified when the BD
        // handler is missing.
        final BaseAction.CommandHandler thinkingHandler = BaseAction.getCommandHandlers(ThinkingCMD);
        if (thinkingHandler != null) {
            Log.d(TAG, "LoginJob: thinkingHandler != null");
            JSONObject loginObj = new JSONObject();
            loginObj.put("subcmd", 1);
            thinkingHandler.handle(-1, "", loginObj.toString());
        } else {
            Log.d(TAG, "LoginJob: thinkingHandler == null");
        }
    }

    /**
     * Must be called with the game activity before any request. The activity reference is
     * refreshed on every call, but the handler is registered only on the first.
     */
    public void ensureRegistered(Activity activity) {
        mActivity = new WeakReference<>(activity);
        // compareAndSet lets exactly one caller win, even when calls race across threads.
        if (registered.compareAndSet(false, true)) {
            BaseAction.registerCommandHandler(CMD, (reqid, env, payload) -> {
                this.registerAction(reqid, env, payload);
                Runnable action = BaseAction.getBaseAction(reqid);
                if (action != null) {
                    try {
                        action.run();
                    } finally {
                        BaseAction.removeBaseAction(reqid);
                    }
                    return true;
                }
                // false means no action could be found for reqid after registering it.
                return false;
            });
            Log.i("ObidWrapper", "Command handler registered for CMD=" + CMD);
        }
    }

    /**
     * Stores the request under its reqid, and the CMD handler reads it back straight away by that
     * key.
     */
    public void registerAction(int reqid, String env, String payload) {
        BaseAction.addBaseAction(reqid, new RequestAction(this, reqid, env, payload));
        Log.e(TAG, "registerAction: " + reqid + " " + env + " " + payload);
    }

    /**
     * Runs the whole init sequence with the activity current at call time; parentRunnable goes to
     * the init callback.
     */
    public void initQuick(final Runnable parentRunnable) {
        Activity act = mActivity.get();
        Log.d(TAG, "initQuick: productCode " + productCode);
        Log.d(TAG, "initQuick: productKey ***");
        // The notifier is installed before Sdk.init, so the init result reaches a callback that
        // holds parentRunnable and the current tempReqid.
        initQuickNotifier(parentRunnable);
        Sdk.getInstance().init(act, productCode, productKey);
    }

    /**
     * Lifecycle forwarders pass each event from the host activity straight to Sdk, so the game
     * activity has to call them from its matching lifecycle methods.
     */
    public void onCreate(Activity activity) {
        Sdk.getInstance().onCreate(activity);
    }

    public void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    public void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
