// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String message);
}
