/*
 * Routes requests arriving on bridge command 4 to the Gravity Engine analytics SDK, using the same
 * register-run-remove path as other wrappers, through GravityRequestAction and into HandleRequest.
 * HandleRequest dispatches on "subcmd" 1 to 10. Subcmd 1 only stores the access token, channel and
 * attribution flag; subcmd 10 uses those values to set up and start the SDK once and keeps it in a
 * static field. Subcmds 2 to 9 call that stored instance, so subcmds 1 and 10 must come first.
 * Results go back to JavaScript only when the callback id is not -1.
 */
package com.cocos.libgravity;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;

import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;

import com.cocos.javascript.wrapper.BaseAction;
import com.cocos.javascript.wrapper.IBaseAction;
import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiFailResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class GravityWrapper {
    // ==================== 静态字段 ====================
    private static final String TAG = "GravityWrapper";
    /**
     * Static, so compareAndSet registers the handler only once per process, whatever the instance
     * or thread.
     */
    private static final AtomicBoolean registered = new AtomicBoolean(false);

    // 静态变量
    private static String ACCESS_TOKEN = "";
    /**
     * Null until the first subcmd 10 runs; it is never reset, so later subcmd 10 requests skip
     * setup.
     */
    private static GravityEngineSDK gravityEngineSDKInstance = null;

    // ==================== 成员变量 ====================
    // 实例变量
    protected final int CMD = 4;
    /**
     * Overwritten by Init; the default "main" applies until subcmd 1 has run.
     */
    protected String CHANNEL = "main";
    protected boolean ENABLE_SYNC_ATTRIBUTION = true;
    /**
     * Weak, so get() returns null once the activity has been collected; InitSilent reads it.
     */
    private WeakReference<Activity> mActivity = null;


    // ==================== 单例管理 ====================

    /**
     * 静态内部类持有单例
     */
    public abstract static class GravitySharedHolder {
        public static final GravityWrapper instance = new GravityWrapper();

        public static GravityWrapper getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例实例
     */
    public static GravityWrapper shared() {
        return GravitySharedHolder.getInstance();
    }

    // ==================== 请求处理 ====================

    /**
     * 处理请求
     */
    public void HandleRequest(int callbackId, String env, String data) throws JSONException {
        JSONObject jsonData = new JSONObject(data);
        int subCMD = jsonData.getInt("subcmd");

        // For example, {"subcmd":3,"data":{...}} goes to TrackPayEvent; unknown values are only
        // logged.
        if (subCMD == 1) {
            Init(callbackId, env, data);
        } else if (subCMD == 2) {
            Register(callbackId, env, data);
        } else if (subCMD == 3) {
            TrackPayEvent(callbackId, env, data);
        } else if (subCMD == 4) {
            TrackADShowEvent(callbackId, env, data);
        } else if (subCMD == 5) {
            UserSet(callbackId, env, data);
        } else if (subCMD == 6) {
            UserSetOnce(callbackId, env, data);
        } else if (subCMD == 7) {
            UserIncrement(callbackId, env, data);
        } else if (subCMD == 8) {
            UserMax(callbackId, env, data);
        } else if (subCMD == 9) {
            UserMin(callbackId, env, data);
        } else if (subCMD == 10) {
            Log.e(TAG, "ThinkingData 回传 " + subCMD + " DATA " + data);
            // Passes -1 as the callback id, so the initialization callbacks send nothing to
            // JavaScript; env decides the SDK mode.
            InitSilent(-1, CHANNEL, CMD, ENABLE_SYNC_ATTRIBUTION, data, env);
        } else {
            Log.e(TAG, "HandleRequest: subcmd " + subCMD + " not supported");
        }
    }

    /**
     * 注册为命令处理器
     */
    public void ensureRegistered(Activity activity) {
        // Replaced on every call, so the latest activity is used even when the handler is already
        // registered.
        mActivity = new WeakReference<>(activity);

        if (registered.compareAndSet(false, true)) {
            BaseAction.registerCommandHandler(CMD, (reqid, env, reqdata) -> {
                registerAction(reqid, env, reqdata);

                Runnable action = BaseAction.getBaseAction(reqid);
                if (action != null) {
                    try {
                        action.run();
                    } finally {
                        // In finally, so the stored action is removed even when running it throws.
                        BaseAction.removeBaseAction(reqid);
                    }
                    return true;
                }
                return false;
            });
            Log.i(TAG, "Command handler registered for CMD=" + CMD);
        }
    }

    // ==================== 初始化 ====================

    /**
     * 读取Gravity SDK初始化参数
     */
    private void Init(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "Init: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);

        // Needs a nested "data" object. The fields are assigned in order, so if "CHANNEL" is
        // missing, ACCESS_TOKEN has already changed before the exception.
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        ACCESS_TOKEN = jsonArgs.getString("ACCESS_TOKEN");
        CHANNEL = jsonArgs.getString("CHANNEL");
        ENABLE_SYNC_ATTRIBUTION = jsonArgs.getBoolean("ENABLE_SYNC_ATTRIBUTION");
    }

    private void InitSilent(int callbackId, String channel, int subCMD, boolean isEnableSyncAttribution, String data, String mode) throws JSONException {
        JSONObject jsonData = new JSONObject(data);
        // All four keys are required; a missing key throws before any SDK call.
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        String userId = jsonArgs.getString("userId");
        String userName = jsonArgs.getString("userName");
        String distinctId = jsonArgs.getString("distinctId");
        String accountId  = jsonArgs.getString("accountId");
        Log.e(TAG, "InitSilent: userId " + userId
                + " userName " + userName
                + " distinctId  " + distinctId
                + " accountId " + accountId);

        // A config is built on every call, even when the SDK already exists, and it needs a live
        // activity.
        GEConfig config = GEConfig.getInstance(mActivity.get(), ACCESS_TOKEN);
        config.enableAndroidId(true);
        config.enableOAID(true);
        config.enableIMEI(true);
        config.enableMAC(true);
        // Only the exact string "dev" selects DEBUG; any other value, including null, selects
        // NORMAL.
        config.setMode("dev".equals(mode) ? GEConfig.ModeEnum.DEBUG : GEConfig.ModeEnum.NORMAL);

        // Setup happens once; after that, subcmd 10 requests only parse and log.
        if (gravityEngineSDKInstance == null) {
            gravityEngineSDKInstance = GravityEngineSDK.setupAndStart(config);
            // The callbacks run later and use the captured callbackId and subCMD.
            gravityEngineSDKInstance.initialize(ACCESS_TOKEN, userId, userName, channel, new InitializeCallback() {
                @Override
                public void onFailed(String message, JSONObject initializeBody) {
                    Log.d(TAG, "initialize failed " + message + " " + initializeBody.toString());
                    JSONObject result = new JSONObject();
                    try {
                        result.put("errorMsg", message);
                        result.put("initializeBody", initializeBody.toString());
                        // -1 is the sentinel for "no JavaScript callback".
                        if (callbackId != -1) {
                            JsApi.callBackEventFail(callbackId, CMD, new JsApiFailResult(result, subCMD));
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onSuccess(JSONObject response, JSONObject initializeBody) {
                    Log.d(TAG, "initialize success " + response.toString() + " " + initializeBody.toString());
                    // The user and distinct ids are bound only after initialization succeeds.
                    BindTAThirdPlatform(userId,distinctId);
                    JSONObject result = new JSONObject();
                    try {
                        result.put("responseJson", response.toString());
                        result.put("initializeBody", initializeBody.toString());
                        if (callbackId != -1) {
                            JsApi.callBackEventSuccess(callbackId, CMD, new JsApiSuccessResult(result, subCMD));
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }, isEnableSyncAttribution);
        }
    }
    /**
     * Requires the SDK to exist, that is, a subcmd 10 request must already have run.
     */
    public void BindTAThirdPlatform(String userId,String distinctId){
        gravityEngineSDKInstance.bindTAThirdPlatform(userId,distinctId);
    }

    private void Register(int callbackId, String env, String data) {
        Log.e(TAG, "Register: " + callbackId + " " + env + " " + data);
        // Uses only the stored SDK instance; the data is logged but not read.
        String traceId = gravityEngineSDKInstance.trackRegisterEvent();
        Log.e(TAG, "Register: traceId "+ traceId );
    }

    private void TrackADShowEvent(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "TrackADShowEvent: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        String adType = jsonArgs.getString("adType");
        // The optional keys stay null when absent, and price stays 0.
        String adPlatform = null;
        if (jsonArgs.has("adUnionType")) {
            adPlatform = jsonArgs.getString("adUnionType");
        }
        String adPartnerName = null;
        if (jsonArgs.has("adPlacementId")) {
            adPartnerName = jsonArgs.getString("adPlacementId");
        }
        String mediationAdUnitId = null;
        if (jsonArgs.has("adSourceId")) {
            mediationAdUnitId = jsonArgs.getString("adSourceId");
        }
        String adUnitName = null;
        if (jsonArgs.has("")) {
            adUnitName = jsonArgs.getString("");
        }
        int price = 0;
        if (jsonArgs.has("")) {
            price = jsonArgs.getInt("");
        }
        String traceId = gravityEngineSDKInstance.trackAdShowEvent(adType, adPlatform, adPartnerName, mediationAdUnitId, adUnitName, price);
        Log.e(TAG, "TrackADShowEvent: traceId "+ traceId );
    }

    private void TrackPayEvent(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "TrackPayEvent: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        // Android's getInt truncates numeric values, so a payAmount of 6.9 is sent as 6.
        int amount = jsonArgs.getInt("payAmount");
        // Upper-cased before sending, for example "cny" becomes "CNY".
        String currencyType = jsonArgs.getString("payType").toUpperCase();
        String orderId = jsonArgs.getString("orderId");
        String reason = jsonArgs.getString("payReason");
        String payMethod = jsonArgs.getString("payMethod");
        String traceId = gravityEngineSDKInstance.trackPayEvent(amount, currencyType, orderId, reason, payMethod);
        Log.e(TAG, "TrackPayEvent: traceId "+ traceId );
    }

    private void UserSet(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "UserSet: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        // The whole nested "data" object is passed to the SDK as the user properties.
        gravityEngineSDKInstance.user_set(jsonArgs);
    }

    private void UserSetOnce(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "UserSetOnce: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        gravityEngineSDKInstance.user_setOnce(jsonArgs);
    }

    private void UserIncrement(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "UserIncrement: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        gravityEngineSDKInstance.user_increment(jsonArgs);
    }

    private void UserMax(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "UserMax: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        gravityEngineSDKInstance.user_max(jsonArgs);
    }

    private void UserMin(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "UserMin: " + callbackId + " " + env + " " + data);
        JSONObject jsonData = new JSONObject(data);
        JSONObject jsonArgs = jsonData.getJSONObject("data");
        gravityEngineSDKInstance.user_min(jsonArgs);
    }


    // ==================== IBaseAction 实现 ====================

    /**
     * 内部类：GravityRequestAction
     */
    public class GravityRequestAction implements IBaseAction {
        /**
         * Captures the request so that run can replay it later through HandleRequest.
         */
        public final int reqid;
        public final String env;
        public final String reqdata;

        public GravityRequestAction(int reqid, String env, String reqdata) {
            this.reqid = reqid;
            this.env = env;
            this.reqdata = reqdata;
        }

        @Override
        public void run() {
            try {
                // A JSONException is logged and swallowed, so the command handler still returns
                // true.
                GravityWrapper.this.HandleRequest(this.reqid, this.env, this.reqdata);
            } catch (JSONException e) {
                Log.e(TAG, "GravityAction run error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    // ==================== 命令注册 ====================

    /**
     * 注册请求
     */
    public void registerAction(int reqid, String env, String reqdata) {
        // A new action is created for every request; the command handler fetches it back by the
        // same reqid.
        BaseAction.addBaseAction(reqid, new GravityRequestAction(reqid, env, reqdata));
        Log.e(TAG, "registerAction: " + reqid + " " + env + " " + reqdata);
    }

}
