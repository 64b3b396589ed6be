/*
 * Splash screen built on QuickSdkSplashActivity with a white background. On Android P and later
 * its window is laid out into the display cutout. When the splash ends it starts the game activity
 * by class name and closes itself.
 */
package com.cocos.libquick;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.quicksdk.QuickSdkSplashActivity;

public class QuickSplashActivity extends QuickSdkSplashActivity {

    String TAG = QuickSplashActivity.class.getSimpleName();

    /**
     * 这是用来适配安全区域代码
     */
    @TargetApi(Build.VERSION_CODES.P)
    public void changeScreen() {
        // The version check keeps the P-only cutout setting off older devices; there the window
        // keeps its defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayCutoutUtil.setLayoutInDisplayCutoutMode(lp,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);
            // These flags let content lay out behind the status bar while the insets stay stable.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 设置闪屏背景颜色值
     *
     * @return 返回背景颜色值，白色
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the window attributes are set before the base
        // class's onCreate runs.
        changeScreen();
        super.onCreate(savedInstanceState);
    }

    /**
     * 闪屏结束后的回调函数
     */
    @Override
    public void onSplashStop() {
        Log.d(TAG, "开始游戏Activity");
        try {
            Intent intent = new Intent();
            // The game activity is looked up by name inside this app's package. If no such
            // activity exists, the ActivityNotFoundException is caught and only logged.
            intent.setClassName(this.getPackageName(), "com.cocos.game.AppActivity");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "闪屏！！！");
        } finally {
            // finally closes the splash whether or not the launch worked.
            finish();
        }

    }
}
