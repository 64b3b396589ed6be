// Stand-in for the ByteDance conversion SDK under the obfuscated names the code calls (an ad
// service); not rebuilt. The event reporter: each event is logged with its values and
// reported to the initialised SDK's listener with a new request id.
package p;

import android.util.Log;

import java.util.UUID;

public class a_2 {

    private static void report(String eventName, String values) {
        Log.d("BDConvert", eventName + ": " + values);
        m.a_2 listener = l.a_2.d.getListener();
        if (listener == null) {
            Log.w("BDConvert", eventName + ": the SDK is not initialised");
            return;
        }
        listener.d(eventName, UUID.randomUUID().toString());
    }

    public static void a(String contentType, String contentName, String contentId, int contentNumber,
                         String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        report("purchase", contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }

    public static void d(String method, boolean isSuccess) {
        report("register", method + " " + isSuccess);
    }
}
