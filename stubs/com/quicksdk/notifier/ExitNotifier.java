// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String error, String message);
}
