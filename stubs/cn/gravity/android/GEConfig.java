// Stand-in for Gravity Engine (an attribution service, cn.gravity.android); not rebuilt. Keeps the settings.
package cn.gravity.android;

import android.content.Context;

public class GEConfig {
    public enum ModeEnum {
        DEBUG,
        NORMAL
    }

    final String accessToken;
    private boolean androidId;
    private boolean oaid;
    private boolean imei;
    private boolean mac;
    ModeEnum mode = ModeEnum.NORMAL;

    private GEConfig(String accessToken) {
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(accessToken);
    }

    public void enableAndroidId(boolean value) {
        androidId = value;
    }

    public void enableOAID(boolean value) {
        oaid = value;
    }

    public void enableIMEI(boolean value) {
        imei = value;
    }

    public void enableMAC(boolean value) {
        mac = value;
    }

    public void setMode(ModeEnum value) {
        mode = value;
    }
}
