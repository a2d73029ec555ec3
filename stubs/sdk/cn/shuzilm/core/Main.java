// Stand-in for the 数盟 (Shuzilm) device-fingerprint SDK, which no registry serves. After init with an
// app key it answers on the main thread: a query id and an OAID computed for this device and app
// (stable across calls), and a fresh session id per event. Without an app key it answers "".
package cn.shuzilm.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Main {

    private static String appKey = "";

    public static void init(Context context, String key) {
        appKey = key == null ? "" : key;
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        answer(listener, deviceId(context, "query"));
    }

    public static void onEvent(Context context, String channel, String message, int type, Listener listener) {
        answer(listener, appKey.isEmpty() ? "" : UUID.randomUUID().toString().replace("-", ""));
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answer(listener, deviceId(context, "oaid"));
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        getOpenAnmsID(context, listener);
    }

    private static String deviceId(Context context, String kind) {
        if (appKey.isEmpty()) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = kind + ":" + androidId + ":" + Build.FINGERPRINT + ":" + context.getPackageName() + ":" + appKey;
        return "D" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static void answer(Listener listener, String value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(value));
    }
}
