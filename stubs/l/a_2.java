// Stand-in for the ByteDance conversion SDK under the obfuscated names the code calls (an ad
// service); not rebuilt. The SDK's entry: initialising keeps the config's listener and
// tells it the SDK started.
package l;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class a_2 {
    public static final a_2 d = new a_2();

    private m.a_2 listener;

    public void d(Context context, n.a_2 config, Activity activity) {
        Log.d("BDConvert", "init");
        listener = config.getListener();
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    /** The initialised SDK's listener, or null before init. */
    public m.a_2 getListener() {
        return listener;
    }
}
