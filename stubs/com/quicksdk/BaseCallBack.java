// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
