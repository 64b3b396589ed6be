/*
 * Holds the test helpers every suite here shares. start installs a bridge listener and walks the
 * launch chain; send and request encode a message the way script does; idle drains the main
 * looper, where replies are produced. sent is static, so each start clears it. Any test that reads
 * it must let the looper run first, which request does for it.
 */
package com.cocos.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.cocos.lib.JsbBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Starts the app as Android does and plays the script's part of the bridge. */
public final class AppStart {

    /** A message the app sent to script: the event name and the decoded JSON text. */
    public record Sent(String event, String json) {
        @Override
        public String toString() {
            return event + " " + json;
        }
    }

    /** What the app sent to script since the last start or clear. */
    public static final List<Sent> sent = new ArrayList<>();

    private AppStart() {
    }

    /** The launcher activity, the splash until it starts the next one, then that one. */
    public static Activity start(Consumer<String> log) throws ClassNotFoundException {
        sent.clear();
        // Messages from the bridge are Base64 without line wraps. Decoding them as UTF-8 here
        // makes sent hold readable JSON. Setting a listener replaces the previous one, which is
        // why a test can install its own listener after start.
        JsbBridge.setScriptListener((event, msg) ->
                sent.add(new Sent(event, new String(Base64.decode(msg, Base64.NO_WRAP), UTF_8))));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // The loop follows the launcher and then every activity it starts. When
        // getNextStartedActivity returns null, the loop ends. If the package has no launch intent,
        // null is returned.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start and resume, so the lifecycle forwarding in each activity
            // runs.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            log.accept("started " + type.getName());
            idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** One request object sent by script as api toApkApi. */
    public static void send(String request) {
        JsbBridge.callByScript("toApkApi", Base64.encodeToString(request.getBytes(UTF_8), Base64.NO_WRAP));
    }

    /** The app as a test starts it, without printing. */
    public static Activity start() throws ClassNotFoundException {
        return start(line -> { });
    }

    /** Sends one request and lets the game thread run. */
    public static void request(int reqid, int cmd, String reqdata) {
        // quote wraps and escapes reqdata, so it arrives as a JSON string that the handler has to
        // parse a second time. env is always dev.
        send(String.format("{\"reqid\":%d,\"cmd\":%d,\"env\":\"dev\",\"reqdata\":%s}", reqid, cmd,
                org.json.JSONObject.quote(reqdata)));
        idle();
    }

    /** Whether a log line of the tag holds the text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Sets a static field of the app's code, for state that outlives one test in the sandbox. */
    public static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the field is static. getDeclaredField only finds fields
        // declared on that exact class, not inherited ones.
        field.set(null, value);
    }

    /** Lets the main looper, which is the game thread here, run what was posted. */
    public static void idle() {
        // Until this runs, anything the app posted to the main looper stays queued; JsApiTest
        // relies on this to check that nothing is sent early.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
