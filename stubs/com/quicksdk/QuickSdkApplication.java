// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. A plain Application.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
