// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. Pay logs the order and
// answers unpaid; only a test's own call to setPaid makes it pay.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    private boolean paid;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether the next payments go through. */
    public void setPaid(boolean value) {
        paid = value;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        Log.d("QuickSDK", "pay: " + order.getGoodsName() + " amount " + order.getAmount()
                + " cpOrderID " + order.getCpOrderID() + " role " + roleInfo);
        // Answers before pay returns, unlike QuickSDK, which answers after its pay page closes;
        // onCancel is never called here.
        if (QuickSDK.getInstance().payNotifier == null) {
            return;
        }
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(),
                    order.getCpOrderID(), order.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "");
        }
    }
}
