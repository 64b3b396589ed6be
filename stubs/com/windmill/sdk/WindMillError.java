// Stand-in for the ToBid/WindMill ad SDK (an ad service, com.windmill.sdk); not rebuilt.
package com.windmill.sdk;

public class WindMillError {
    public static final int ERROR_INVALID_PARAM = 600100;
    public static final int ERROR_NOT_READY = 600200;

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindMillError{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
