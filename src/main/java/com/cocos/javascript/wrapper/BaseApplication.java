/*
 * Application base that, once onCreate runs, exposes the application object through the static
 * Instance field, which stays null before then.
 */
package com.cocos.javascript.wrapper;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.Keep;

@Keep
public class BaseApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static BaseApplication Instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
    }
}
