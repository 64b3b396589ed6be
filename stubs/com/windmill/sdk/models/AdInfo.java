// Stand-in for the ToBid/WindMill ad SDK (an ad service, com.windmill.sdk); not rebuilt.
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + "}";
    }
}
