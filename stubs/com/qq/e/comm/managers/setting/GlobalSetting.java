// Stand-in for the ad SDK's global settings (an ad service, com.qq.e); not rebuilt. Keeps the
// privacy choices it is given.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> privacyInfo) {
        agreeReadPrivacyInfo.putAll(privacyInfo);
    }
}
