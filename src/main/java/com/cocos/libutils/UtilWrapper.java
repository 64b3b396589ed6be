/*
 * Singleton that answers JS command 7, where sub-command 1 copies the request's data string to the
 * clipboard. ensureRegistered must run first: it keeps a weak reference to the activity and
 * registers a handler with BaseAction only on its first call. For each request the handler caches
 * a RegisteredAction under the request id, fetches and runs it, then removes it. The action parses
 * the JSON, and HandleRequest posts the clipboard work to the UI thread, so that work runs after
 * the cache entry is gone.
 */
package com.cocos.libutils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.cocos.javascript.wrapper.BaseAction;
import com.cocos.javascript.wrapper.IBaseAction;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilWrapper {
    protected final String TAG = "UtilWrapper";
    protected final int CMD = 7;
    protected final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Replaced on every ensureRegistered call and read when a request arrives, so requests use the
     * latest activity, which must be set and still alive at that point.
     */
    protected WeakReference<Activity> mActivity = null;

    public UtilWrapper() {
    }

    public static UtilWrapper shared() {
        return SharedInstanceHolder.get();
    }

    private int getCmd() {
        return CMD;
    }

    public void HandleRequest(int reqid, String env, String reqdata) throws JSONException {
        JSONObject jsonData = new JSONObject(reqdata);
        // A missing or non-integer subcmd throws JSONException, which RegisteredAction.run logs.
        int subCmd = jsonData.getInt("subcmd");

        switch (subCmd) {
            case 1:
                // The activity is looked up now, but the clipboard copy runs later on the UI
                // thread, where a JSON error is rethrown unchecked.
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            invokeCopyToClipboard(UtilWrapper.this, reqid, env, reqdata);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
                break;
            default:
                Log.e(TAG, "HandleRequest: subcmd " + subCmd + " not supported");
                break;
        }
    }

    private void CopyToClipboard(int reqid, String env, String reqdata) throws JSONException {
        JSONObject jsonData = new JSONObject(reqdata);
        jsonData.getInt("subcmd");
        // Expects reqdata like {"subcmd":1,"data":"hello"}, and hello becomes the primary clip
        // under the label text.
        String text = jsonData.getString("data");
        Log.e(TAG, "CopyToClipboard: " + reqid + " " + env + " " + reqdata + " " + text);
        ClipboardManager clipboard = (ClipboardManager) mActivity.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Log.e(TAG, "CopyToClipboard: success");
    }

    @Keep
    public void ensureRegistered(Activity activity) {
        this.mActivity = new WeakReference<>(activity);

        // 使用 AtomicBoolean 保证注册只执行一次
        if (registered.compareAndSet(false, true)) {
            // The lambda returns true only when an action is found under reqid, and its finally
            // block removes that action even if run throws.
            BaseAction.registerCommandHandler(getCmd(), (reqid, env, reqdata) -> {
                this.registerAction(reqid, env, reqdata);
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
            });
            Log.i(TAG, "Command handler registered for CMD=" + getCmd());
        }
    }

    /**
     * 注册 Action 到 BaseAction 缓存
     * 注册后的请求由 HandleRequest() 处理
     */
    @Keep
    public void registerAction(int reqid, String env, String reqdata) {
        BaseAction.addBaseAction(reqid, new RegisteredAction(reqid, env, reqdata));
        Log.e(TAG, "registerAction: " + reqid + " " + env + " " + reqdata);
    }

    ///////////////////////////////////////////////////////////////
    /// singleton
    ///////////////////////////////////////////////////////////////
    public static abstract class SharedInstanceHolder {
        /**
         * Created once when the holder class initializes, and both shared() and get() return this
         * same instance.
         */
        public static final UtilWrapper instance = new UtilWrapper();

        public static UtilWrapper get() {
            return instance;
        }
    }

    /**
     * Static bridge that the UI-thread runnable in HandleRequest uses to reach the private
     * CopyToClipboard on a given instance.
     */
    public static void invokeCopyToClipboard(UtilWrapper self, int reqid, String env, String reqdata) throws JSONException {
        self.CopyToClipboard(reqid, env, reqdata);
    }

    public class RegisteredAction implements IBaseAction {

        public final int reqid;
        public final String env;
        public final String reqdata;

        public RegisteredAction(int reqid, String env, String reqdata) {
            this.reqid = reqid;
            this.env = env;
            this.reqdata = reqdata;
        }

        @Override
        public void run() {
            try {
                UtilWrapper.this.HandleRequest(reqid, env, reqdata);
            } catch (JSONException e) {
                // Only JSONException is caught here, so other runtime exceptions pass through the
                // handler's finally block to its caller.
                Log.e(TAG, "ObidAction run error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
