/*
 * Routes requests arriving on bridge command 6 to an advertising-attribution SDK. ensureRegistered
 * stores the activity weakly and, once per process, registers a handler. For each request the
 * handler builds a ConvertRequestAction, stores it with BaseAction under the request id, fetches
 * it back, runs it and removes it. The action calls HandleRequest, which reads "subcmd" from the
 * JSON and dispatches to initialization, a pay event or a register event. ensureRegistered must
 * run before any request, because every later step reads the stored activity.
 */
package com.cocos.libbytedance;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;

import com.cocos.javascript.wrapper.BaseAction;
import com.cocos.javascript.wrapper.IBaseAction;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import n.a_2;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class BDAppConvertWrapper {
    // ==================== 静态字段 ====================
    private static final String TAG = "BDAppConvertWrapper";
    /**
     * Static, so all instances share it; compareAndSet lets only the first caller, on any thread,
     * register the handler.
     */
    private static final AtomicBoolean registered = new AtomicBoolean(false);
    // ==================== 成员变量 ====================
    // 实例变量
    private static boolean isInit = false;
    /**
     * Command number the bridge uses to route requests to this wrapper.
     */
    protected final int CMD = 6;
    /**
     * Weak, so the singleton does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> mActivity = null;


    // ==================== 单例管理 ====================

    /**
     * 静态内部类持有单例
     */
    public abstract static class ConvertSharedHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once and
         * thread-safely.
         */
        public static final BDAppConvertWrapper instance = new BDAppConvertWrapper();

        public static BDAppConvertWrapper getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例实例
     */
    public static BDAppConvertWrapper shared() {
        return ConvertSharedHolder.getInstance();
    }

    // ==================== 请求处理 ====================

    /**
     * 处理请求
     */
    public void HandleRequest(int callbackId, String env, String data) throws JSONException {
        // Each handler parses data again; a missing or non-integer "subcmd" throws JSONException,
        // which ConvertRequestAction rethrows unchecked.
        JSONObject jsonData = new JSONObject(data);
        int subCMD = jsonData.getInt("subcmd");

        Log.d(TAG, "HandleRequest: subcmd " + subCMD);

        // For example, {"subcmd":2,...} goes to SendPayEvent; any value other than 1, 2 or 3 is
        // only logged.
        if (subCMD == 1) {
            Init(callbackId, env, data);
        } else if (subCMD == 2) {
            SendPayEvent(callbackId, env, data);
        } else if (subCMD == 3) {
            SendRegisterEvent(callbackId, env, data);
        } else {
            Log.e(TAG, "HandleRequest: subcmd " + subCMD + " not supported");
        }
    }


    /**
     * 注册为命令处理器
     */
    @Keep
    public void ensureRegistered(Activity activity) {
        // Replaced on every call, even after registration, so later requests use the most recent
        // activity.
        mActivity = new WeakReference<>(activity);

        if (registered.compareAndSet(false, true)) {
            // The handler runs each request synchronously: it returns true when an action was
            // found and run, and false otherwise.
            BaseAction.registerCommandHandler(CMD, (reqid, env, reqdata) -> {
                        registerAction(reqid, env, reqdata);

                        Runnable action = BaseAction.getBaseAction(reqid);
                        if (action != null) {
                            try {
                                action.run();
                            } finally {
                                // In finally, so the entry for reqid is removed even when the
                                // action throws.
                                BaseAction.removeBaseAction(reqid);
                            }
                            return true;
                        }
                        return false;
                    }
            );
            Log.i(TAG, "Command handler registered for CMD=" + CMD);
        }
    }
    
    /**
     *    初始化巨量广告sdk
     *    **/
    private void Init(int callbackId, String env, String data) throws JSONException {
        Log.e(TAG, "Init: " + callbackId + " " + env + " " + data);
        // Malformed JSON throws here, before the SDK is configured.
        JSONObject jsonData = new JSONObject(data);
        // Callback id 0 is passed no matter what the request's id was; InitSilent does not use it.
        InitSilent(0);
    }

    private void InitSilent(int callbackId) {
        a_2 config = new a_2();
        config.i(true);
        // The listener's methods only log and build JSON, except onInitSuccess, which records
        // success through setInit.
        config.j(new m.a_2() {
            /**
             * 埋点sdk初始化成功回调
             */
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
                BDAppConvertWrapper.setInit(true);
            }

            /**
             * 埋点初始化失败回调
             * @param code 错误码
             */
            @Override
            public void b(int code, Throwable e) {
                Log.e(TAG, "onInitFailure: " + code, e);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("reason", code);
                    jsonObject.put("error_msg", e == null ? "" : e.getMessage());
                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }
            }

            /**
             * 埋点失败回调
             * @param code 错误码
             */
            @Override
            public void a(int code, Throwable throwable) {
                Log.e(TAG, "onOtherError: " + code, throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("reason", code);
                    jsonObject.put("error_msg", throwable == null ? "" : throwable.getMessage());
                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }
            }
            /**
             * 事件上报失败回调
             *
             * @param eventName   事件名称
             * @param code        错误码
             * @param requestId   请求 id
             */
            @Override
            public void c(String eventName, int code, String requestId, Throwable throwable) {
                Log.e(TAG, "onEventSendFailure: " + eventName + "-" + code + " " + requestId, throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("event_name", eventName);
                    jsonObject.put("reason", code);
                    jsonObject.put("request_id", requestId);
                    jsonObject.put("error_msg", throwable == null ? "" : throwable.getMessage());
                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }
            }

            /**
             * 事件上报成功回调
             *
             * @param eventName   事件名称
             * @param requestId   请求 id
             */
            @Override
            public void d(String eventName, String requestId) {
                Log.d(TAG, "onEventSendSuccess: " + eventName + "-" + requestId);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("event_name", eventName);
                    jsonObject.put("request_id", requestId);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // The activity is passed in two argument positions, so ensureRegistered must have stored
        // it first.
        l.a_2.d.d(mActivity.get(), config, mActivity.get());
    }

    private void SendPayEvent(int callbackId, String env, String data) {
        // The body runs later on the UI thread, so any exception is thrown there and not to
        // HandleRequest's caller.
        mActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "CheckPayStatus: " + data);
                    JSONObject jsonData = new JSONObject(data);
                    // Every key below is required; a missing key or a wrong type, such as
                    // "contentNumber":"one", throws before the event is sent.
                    String contentType = jsonData.getString("contentType");
                    String contentName = jsonData.getString("contentName");
                    String contentID = jsonData.getString("contentId");
                    int contentNum = jsonData.getInt("contentNumber");
                    String paymentChannel = jsonData.getString("paymentChannel");
                    String currency = jsonData.getString("currency");
                    boolean isSuccess = jsonData.getBoolean("isSuccess");
                    int currencyAmount = jsonData.getInt("currencyAmount");
                    String orderID = jsonData.getString("orderId");


                    // Argument order must match the callee's parameters: type, name, id, count,
                    // channel, currency, success flag and amount.
                    p.a_2.a(contentType, contentName, contentID, contentNum, paymentChannel, currency, isSuccess, currencyAmount);

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    private void SendRegisterEvent(int callbackId, String env, String data) {
        Log.d(TAG, "SendRegisterEvent: " + callbackId + " " + env + " " + data);
        // The request data is only logged; the event is always sent with the fixed arguments
        // "wechat" and true.
        mActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                p.a_2.d("wechat", true);
            }
        });
    }

    // ==================== IBaseAction 实现 ====================

    /**
     * 内部类：ConvertRequestAction
     */
    public class ConvertRequestAction implements IBaseAction {
        /**
         * Captures the request so that run can replay it later through HandleRequest.
         */
        public final int reqid;
        public final String env;
        public final String reqdata;

        public ConvertRequestAction(int reqid, String env, String reqdata) {
            this.reqid = reqid;
            this.env = env;
            this.reqdata = reqdata;
        }

        @Override
        public void run() {
            try {
                // JSONException is rethrown unchecked, so it propagates out of the action.run()
                // call in the command handler.
                BDAppConvertWrapper.this.HandleRequest(this.reqid, this.env, this.reqdata);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // ==================== 命令注册 ====================

    /**
     * 注册请求
     */
    @Keep
    public void registerAction(int reqid, String env, String reqdata) {
        // A new action is created for every request; the command handler fetches it back by the
        // same reqid.
        BaseAction.addBaseAction(reqid, new ConvertRequestAction(reqid, env, reqdata));

        Log.e(TAG, "registerAction: " + reqid + " " + env + " " + reqdata);
    }

    // ==================== Getter/Setter ====================

    public static void setInit(boolean init) {
        // Static, so every instance shares one flag.
        BDAppConvertWrapper.isInit = init;
    }


}
