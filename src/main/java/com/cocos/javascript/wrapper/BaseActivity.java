/*
 * Activity that, after the base onCreate, exposes itself through the static Instance field and
 * routes script messages to a new CoBridge.
 */
package com.cocos.javascript.wrapper;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.JsbBridge;

@Keep
public class BaseActivity extends CocosActivity {

    @SuppressLint("StaticFieldLeak")
    public static BaseActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        // This is the CoBridge in this same package, so script calls reach
        // BaseAction.dispatchCommand.
        JsbBridge.setCallback(new CoBridge());
    }

}
