// Stand-in for QuickSDK (sign-in and billing service, com.quicksdk); not rebuilt. The signed-in user;
// fields the guest sign-in does not know stay null.
package com.quicksdk.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getAge() {
        return null;
    }

    public String getRealName() {
        return null;
    }

    public String getExtra() {
        return null;
    }

    public String getChannelToken() {
        return null;
    }

    public String getPlatformUsername() {
        return userName;
    }

    public String getPlatformUid() {
        return uid;
    }

    public String getPlatformPassword() {
        return null;
    }

    public String getPlatformStatus() {
        return null;
    }

    public String getStopCreateTime() {
        return null;
    }

    public boolean isStopCreateRole() {
        return false;
    }

    public String getIsQGPay() {
        return null;
    }
}
