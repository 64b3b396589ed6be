package com.cocos.libutils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;

import com.cocos.javascript.wrapper.BaseAction;
import com.cocos.javascript.wrapper.IBaseAction;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带注册状态跟踪的 SDK Wrapper 基类
 * 
 * 子类需实现两个抽象方法：
 * - getCmd(): 返回命令码
 * - handleRequest(): 处理请求逻辑
 * 
 * 注册逻辑由基类完成：
 * - 使用 AtomicBoolean 防止重复注册
 * - 每个请求由 createAction() 创建的 Action 处理
 */
@Keep
public abstract class SDKWrapperBase {

    // ===== 子类必须实现的抽象方法 =====

    /**
     * 获取命令码
     *
     * @return CMD 命令码
     */
    public abstract int getCmd();

    /**
     * 处理 JS API 请求
     * 
     * 子类在此实现业务逻辑
     * 
     * @param reqid 请求ID
     * @param env 环境信息
     * @param reqdata JSON 格式的请求数据
     */
    public abstract void handleRequest(int reqid, String env, String reqdata);

    // ===== 基类内部状态与方法 =====

    /**
     * 日志标签，默认使用类名
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 注册状态标记，防止重复注册
     */
    protected final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Activity 弱引用
     */
    protected WeakReference<Activity> mActivity = null;

    /**
     * 获取 Activity 弱引用
     */
    public Activity getActivity() {
        // Returns null before ensureRegistered has run, and again once the activity has been
        // collected.
        return mActivity != null ? mActivity.get() : null;
    }

    /**
     * 确保 JS API Handler 已注册
     * 
     * @param activity Activity 实例
     */
    @Keep
    public void ensureRegistered(Activity activity) {
        // The activity is replaced on every call, even after registration, so requests use the
        // most recent one.
        this.mActivity = new WeakReference<>(activity);

        // 使用 AtomicBoolean 保证注册只执行一次
        if (registered.compareAndSet(false, true)) {
            // The handler is registered once per instance under getCmd(). Later calls only refresh
            // the activity, so the command code must not change.
            BaseAction.registerCommandHandler(getCmd(), (reqid, env, reqdata) -> {
                IBaseAction action = SDKWrapperBase.this.createAction(reqid, env, reqdata);
                if (action != null) {
                    // The action stays in BaseAction only while it runs and is removed in finally
                    // even if run throws. Returning false tells the dispatcher the request was not
                    // handled.
                    BaseAction.addBaseAction(reqid, action);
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
     * 创建处理该请求的 Action，返回 null 表示不处理
     */
    public IBaseAction createAction(int reqid, String env, String reqdata) {
        // Override and return null to decline a request.
        return new DefaultSDKAction(reqid, env, reqdata);
    }

    /**
     * 默认的 SDK Action 实现
     */
    public class DefaultSDKAction implements IBaseAction {
        protected final int reqid;
        protected final String env;
        protected final String reqdata;

        public DefaultSDKAction(int reqid, String env, String reqdata) {
            this.reqid = reqid;
            this.env = env;
            this.reqdata = reqdata;
        }

        @Override
        public void run() {
            // Every exception from handleRequest is logged and swallowed, so the handler still
            // returns true.
            try {
                handleRequest(reqid, env, reqdata);
            } catch (Exception e) {
                Log.e(TAG, "Action run error: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
