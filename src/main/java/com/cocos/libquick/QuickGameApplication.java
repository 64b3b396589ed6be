/*
 * Application subclass that only runs QuickSdkApplication's onCreate.
 */
package com.cocos.libquick;

import com.quicksdk.QuickSdkApplication;

/**
 * @function 集成自定义application
 */
public class QuickGameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
