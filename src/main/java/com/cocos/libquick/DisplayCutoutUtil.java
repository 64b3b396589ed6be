/*
 * Copies the given cutout mode into the window layout params and changes nothing else on them.
 */
package com.cocos.libquick;

import android.view.WindowManager;

public abstract class DisplayCutoutUtil {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
