// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. Login signs in a local
// guest, made once per process; role info is only logged.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo guest;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        if (guest == null) {
            String uid = UUID.randomUUID().toString().replace("-", "");
            guest = new UserInfo(uid, "guest_" + uid.substring(0, 8), UUID.randomUUID().toString());
        }
        Log.d("QuickSDK", "login: guest " + guest.getUID());
        // The notifier is called before login returns and never fails or cancels, unlike
        // QuickSDK's login page.
        if (QuickSDK.getInstance().loginNotifier != null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(guest);
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
        Log.d("QuickSDK", "setGameRoleInfo: createRole " + createRole + " " + roleInfo);
    }
}
