/*
 * Application entry that only runs BaseApplication startup, which stores this instance in
 * BaseApplication.Instance.
 */
package com.cocos.game;

import androidx.annotation.Keep;

import com.cocos.javascript.wrapper.BaseApplication;

@Keep
public class AppApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // 可在此处初始化使用的基础模块
    }
}
