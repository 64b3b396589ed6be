// Stand-in for the ToBid/WindMill ad SDK (an ad service, com.windmill.sdk); not rebuilt.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final boolean reward;
    private final String placementId;

    public WMRewardInfo(boolean reward, String placementId) {
        this.reward = reward;
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "WMRewardInfo{reward=" + reward + ", placementId=" + placementId + "}";
    }
}
