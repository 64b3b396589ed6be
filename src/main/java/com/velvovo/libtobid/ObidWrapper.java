/*
 * Bridges a Cocos JavaScript layer to a rewarded-video ad SDK under command id 1. ensureRegistered
 * installs one handler that wraps each incoming request in a RequestAction, runs it at once and
 * then drops it. HandleRequest routes on the JSON field subcmd to the init, load, play, readiness
 * and push handlers. Init starts the SDK and, on success, InitReward creates one shared reward ad.
 * That ad's listener pushes load, reward and close events back to JavaScript, tagged with the
 * reqid of the last Play. ensureRegistered must run before Init, because Init and InitReward read
 * the stored Activity.
 */
package com.velvovo.libtobid;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;

import com.cocos.javascript.wrapper.BaseAction;
import com.cocos.javascript.wrapper.IBaseAction;
import com.cocos.javascript.wrapper.js.JsApi;
import com.cocos.javascript.wrapper.js.JsApiFailResult;
import com.cocos.javascript.wrapper.js.JsApiSendResult;
import com.cocos.javascript.wrapper.js.JsApiSuccessResult;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ObidWrapper {
    private static final String TAG = "ObidWrapper";
    /** 确保监听器只注册一次 */
    private static final AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * Command id used both to register the handler and as the cmd of every reply and push sent
     * from here.
     */
    protected final int CMD = 1;
    /**
     * Starts null and is set only by ensureRegistered, so Init, InitReward and Play throw if that
     * has not run. Being weak, get() can also return null once the Activity has been collected.
     */
    private WeakReference<Activity> mActivity = null;
    /**
     * Stays -1 until a Play reaches show(). The listener tags every push with it, so a
     * load-success push that comes after Init, before any Play, is sent with reqid -1.
     */
    private static int tempReqid = -1;
    /**
     * Filled by Init from the request's data object; Appid is passed to startWithAppId and
     * JuheAdId is the placement id of the reward ad request.
     */
    private static String Appid;
    private static String AppKey;
    private static String JuheAdId;
    /**
     * A single ad shared by all instances, created once by InitReward and then reused for every
     * reload and show; it stays null until InitReward runs.
     */
    private static WMRewardAd rewardVideoAd = null;
    private static String AdUnitId;


    public static WMRewardAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public static int getTempReqid() {
        return tempReqid;
    }

    public ObidWrapper() {

    }


    /** 单例获取实例 */
    public static ObidWrapper shared() {
        // The handler registered in ensureRegistered is bound to whichever instance first calls
        // it, so use this instance for every call to keep mActivity and the handler together.
        return SharedHolder.getInstance();
    }

    /** 懒加载单例容器 */
    public abstract static class SharedHolder {
        /**
         * Created once, when SharedHolder is first initialized, which happens on the first call to
         * getInstance.
         */
        public static final ObidWrapper INSTANCE = new ObidWrapper();
        public static ObidWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * getInt throws JSONException if subcmd is missing or not numeric; RequestAction.run catches
     * it. Example: {"subcmd":3,...} goes to Play. Each handler re-parses the full string itself.
     */
    public void HandleRequest(int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        int subcmd = jsonObj.getInt("subcmd");
        if (subcmd == 1) {
            Init(reqid, env, jsonStr);
        } else if (subcmd == 2) {
            Load(reqid, env, jsonStr);
        } else if (subcmd == 3) {
            Play(reqid, env, jsonStr);
        } else if (subcmd == 4) {
            OnPushLoad(reqid, env, jsonStr);
        } else if (subcmd == 5) {
            OnPushPlayEnd(reqid, env, jsonStr);
        } else if (subcmd == 6) {
            OnPushAdClosed(reqid, env, jsonStr);
        } else if (subcmd == 7) {
            Ready(reqid, env ,jsonStr);
        }  else {
            // 不支持的subcmd
            Log.e(TAG, "HandleRequest: subcmd " + subcmd + " not supported");
        }
    }


    /**
     * Each of the four data strings is required; a missing one throws before the SDK is touched.
     * Debug mode is on only when env equals "dev". The reply to reqid is sent later, from the init
     * listener, not when this method returns.
     */
    @Keep
    public void Init(final int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        jsonObj.getInt("subcmd");
        JSONObject data = jsonObj.getJSONObject("data");
        Appid = data.getString("appid");
        AppKey = data.getString("appkey");
        JuheAdId = data.getString("juheAdId");
        AdUnitId = data.getString("adUnitId");
        // 初始化广告SDK
        WindMillAd windMillAd = WindMillAd.sharedAds();
        windMillAd.setAdult(true);
        windMillAd.setPersonalizedAdvertisingOn(true);
        windMillAd.setDebugEnable("dev".equals(env));
        windMillAd.setSupportMultiProcess(true);
        windMillAd.setWxOpenAppId("YOUR_WX_OPEN_APP_ID");
        Activity activity = mActivity.get();
        WindMillAd.requestPermission(activity);
        windMillAd.startWithAppId(activity, Appid, new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitFailed(int code, String message) {
                Log.e(TAG, "onInitFailed: " + code + " " + message);
                // The listener methods cannot throw checked exceptions, so JSONException is
                // rethrown unchecked. The 1 passed with the result is Init's subcmd.
                JSONObject err = new JSONObject();
                try {
                    err.put("errorCode", code);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                try {
                    err.put("errorMsg", message);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                try {
                    JsApi.callBackEventFail(reqid, CMD,
                            new JsApiFailResult(err, 1));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onInitSuccess() {
                Log.i(TAG, "onInitSuccess");
                //初始化成功，调用InitReward
                InitReward();
                try {
                    JsApi.callBackEventSuccess(reqid, CMD,
                            new JsApiSuccessResult(
                                    new JSONObject(),
                                    1));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
    /**
     * A second call only reloads the existing ad; the listener below is attached just once, when
     * the ad is first built.
     */
    public void InitReward() {
        if(rewardVideoAd != null){
            rewardVideoAd.loadAd();
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        WMRewardAdRequest wmRewardAdRequest = new WMRewardAdRequest(JuheAdId, null, map);
        rewardVideoAd = new WMRewardAd(mActivity.get(), wmRewardAdRequest);
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.i(TAG, "onVideoAdClicked: " + adInfo.toString());
            }
            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                //调用reward loadad
                if(ObidWrapper.getRewardVideoAd()!=null){
                    ObidWrapper.getRewardVideoAd().loadAd();
                }
                else{
                    InitReward();
                }
                Log.i(TAG, "onVideoAdClosed: " + adInfo.toString());
                //这里返回关闭回调
                try {
                    VideoCallback(getTempReqid(),6,new JSONObject());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            @Override
            public void onVideoAdLoadError(WindMillError windMillAdError, String s) {
                // Load errors are only logged and nothing is pushed, so JavaScript sees a failed
                // load only as Ready returning false.
                Log.e(TAG, "onVideoAdLoadError: " + windMillAdError.toString() + " " + s);
            }
            @Override
            public void onVideoAdLoadSuccess(String s) {
                Log.i(TAG, "onVideoAdLoadSuccess: " + s);
                //这里需要返回回调
                try {
                    // Push 4 matches OnPushLoad's subcmd; its reqid is the last Play's, or -1
                    // before any Play.
                    VideoCallback(getTempReqid(),4,new JSONObject());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                // Play end is only logged; the reward push 5 comes from onVideoRewarded instead.
                Log.i(TAG, "onVideoAdPlayEnd: " + adInfo.toString());
            }
            @Override
            public void onVideoAdPlayError(WindMillError windMillAdError, String s) {
                // Play errors are only logged, so the Play caller gets no reply in that case.
                Log.e(TAG, "onVideoAdPlayError: " + windMillAdError.toString() + " " + s);
            }
            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.i(TAG, "onVideoAdPlayStart: " + adInfo.toString());
            }
            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.i(TAG, "onVideoRewarded: " + adInfo.toString() + " " + wmRewardInfo.toString());
                //这里需要返回回调
                try {
                    // Push 5 matches OnPushPlayEnd's subcmd and signals that the reward was
                    // earned.
                    VideoCallback(getTempReqid(),5,new JSONObject());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        if(rewardVideoAd != null){
            // Starts the first load; its result arrives as push 4 from the listener.
            rewardVideoAd.loadAd();
        }
    }

    /**
     * placementId is required, so a request without it throws, but the value is not used. No
     * direct reply is sent: a load result comes only as push 4, and before InitReward this does
     * nothing.
     */
    public void Load(final int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        int subcmd = jsonObj.getInt("subcmd");
        if (subcmd == 2) { // Load视频广告
            JSONObject data = jsonObj.getJSONObject("data");
            //data中有placementId,但是我们不需要处置
            String placementId = data.getString("placementId");
        }
        if(rewardVideoAd != null)
        {
            rewardVideoAd.loadAd();
        }

    }
    /**
     * The push handlers only check that data.placementId exists and send no reply; a missing field
     * throws and is logged by RequestAction.
     */
    public void OnPushAdClosed(final int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        int subcmd = jsonObj.getInt("subcmd");
        if (subcmd == 6) { // 广告关闭推送
            JSONObject data = jsonObj.getJSONObject("data");
            String placementId = data.getString("placementId");
        }
    }
    public void OnPushLoad(final int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        int subcmd = jsonObj.getInt("subcmd");
        if (subcmd == 4) { // 广告加载推送
            JSONObject data = jsonObj.getJSONObject("data");
            String placementId = data.getString("placementId");
        }
    }
    public void OnPushPlayEnd(final int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        int subcmd = jsonObj.getInt("subcmd");
        if (subcmd == 5) { // 广告播放结束推送
            JSONObject data = jsonObj.getJSONObject("data");
            String placementId = data.getString("placementId");
        }
    }
    /**
     * Success gets no direct reply; the caller learns the outcome from pushes 5 and 6 keyed to
     * tempReqid. Failure replies carry errorCode 1 and subcmd 3.
     */
    public void Play(final int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        int subcmd = jsonObj.getInt("subcmd");
        if (subcmd == 3) { // Play视频广告
            Activity activity = mActivity.get();
            if(rewardVideoAd != null){
                //判断一下广告是否准备好
                if(rewardVideoAd.isReady()){
                    // Set before show() so that every push during this playback carries this
                    // reqid; the next Play overwrites it.
                    tempReqid = reqid;
                    //定义一个map，添加一个字段，value是reqid，key是"reqid"对文本，用于播放
                    Map<String, String> map = new HashMap<>();
                    map.put("reqid", String.valueOf(reqid));
                    rewardVideoAd.show(activity,map);
                }
                else{
                    JSONObject err = new JSONObject();
                    err.put("errorCode", 1);
                    err.put("errorMsg", "rewardVideoAd is not ready");
                    JsApi.callBackEventFail(reqid, CMD,
                            new JsApiFailResult(err, subcmd));
                    Log.e(TAG, "Play: rewardVideoAd is not ready");
                }
            }
            else{
                JSONObject err = new JSONObject();
                err.put("errorCode", 1);
                err.put("errorMsg", "rewardVideoAd is null");
                JsApi.callBackEventFail(reqid, CMD,
                        new JsApiFailResult(err, subcmd));
                Log.e(TAG, "Play: rewardVideoAd is null");
            }


        }
    }

    /**
     * Always replies success; isReady is false both when the ad is not loaded and when it does not
     * exist yet.
     */
    public void Ready(final int reqid, String env, String jsonStr) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonStr);
        int subcmd = jsonObj.getInt("subcmd");
        if(subcmd == 7){
            if(rewardVideoAd != null){
                boolean isReady = rewardVideoAd.isReady();
                JSONObject ret = new JSONObject();
                ret.put("isReady", isReady);
                JsApi.callBackEventSuccess(reqid, CMD,
                        new JsApiSuccessResult(ret, subcmd));
            }
            else{
                JSONObject ret = new JSONObject();
                ret.put("isReady", false);
                JsApi.callBackEventSuccess(reqid, CMD,
                        new JsApiSuccessResult(ret, subcmd));
            }
        }
    }


    //==================================
    public void VideoCallback(int reqid,int subcmd,JSONObject data) throws JSONException {

        // callBackEventSend is for pushes that do not answer a pending call, unlike the Success
        // and Fail replies; subcmd is 4, 5 or 6.
        JsApi.callBackEventSend(reqid, CMD,
                new JsApiSendResult(data, subcmd));
    }
    //==================================

    /**
     * 注册命令监听器，监听器仅在首次调用时注册。
     */
    @Keep
    public    void ensureRegistered(Activity activity) {
        //关闭wifi和andriod_id信息
        Map<String, Boolean> privacyInfo = new HashMap<>();
        // Runs on every call, before the once-only check, and turns off reading of mipaddr,
        // wipaddr and android_id.
        privacyInfo.put("mipaddr", false);
        privacyInfo.put("wipaddr", false);
        privacyInfo.put("android_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        Log.e(TAG, "ensureRegistered: setAgreeReadPrivacyInfo:Close Android_ID and Wifi Get IP");

        // Replaced on every call, so later Init, InitReward and Play use the newest Activity, even
        // when the handler is already registered.
        mActivity = new WeakReference<>(activity);
        // The flag is static, so across all instances only the first call registers; the lambda
        // captures this instance.
        if (registered.compareAndSet(false, true)) {
            // The action is stored under reqid, read back and run on the caller's thread. finally
            // removes it even if run throws. The handler returns false only if nothing was found
            // under reqid.
            BaseAction.registerCommandHandler(CMD, (reqid, env, jsonStr) -> {
                ObidWrapper.this.registerAction(reqid, env, jsonStr);
                Runnable action = BaseAction.getBaseAction(reqid);
                if (action != null) {
                    try {
                        action.run();
                    } finally {
                        BaseAction.removeBaseAction(reqid);
                    }
                    return true;
                }
                return false;
            });//回调注册
            Log.i(TAG, "Command handler registered for CMD=" + CMD);
        }
    }


    @Keep
    public  void registerAction(int reqid, String env, String jsonStr) {
        // Each call stores a new action under reqid; the handler removes it after running.
        final IBaseAction action = new RequestAction(reqid, env, jsonStr);
        BaseAction.addBaseAction(reqid, action);

        //打印reqid和env（jsonStr可能含appkey，不打印）
        Log.e(TAG, "registerAction: " + reqid + " " + env);
    }


    /**
     * Inner, so each action is bound to the wrapper instance that created it. run catches only
     * JSONException: a malformed request is logged and gets no reply, while unchecked exceptions
     * reach the handler's finally.
     */
    public class RequestAction implements IBaseAction {
        public final int requestId;
        public final String env;
        public final String json;

        public RequestAction(int reqid, String env, String jsonStr) {
            this.requestId = reqid;
            this.env = env;
            this.json = jsonStr;
        }

        @Override
        public void run() {
            try {
                ObidWrapper.this.HandleRequest(requestId, env, json);
            } catch (JSONException e) {
                Log.e(TAG, "ObidAction run error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

}
