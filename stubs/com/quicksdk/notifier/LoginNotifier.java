// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String error, String message);

    void onCancel();
}
