// Stand-in for the JPush (极光推送) client SDK, which no registry serves: registering with an app key
// gives this install a registration id (kept in the app's preferences) and answers on the main thread.
package cn.jpush.android.ups;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JPushUPSManager {

    public static final String PREFERENCES = "jpush_stand_in";
    public static final String REGISTRATION_ID = "registration_id";

    public static void registerToken(Context context, String appKey, String appSecret, String token, UPSRegisterCallBack callBack) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String registrationId = preferences.getString(REGISTRATION_ID, "");
        if (registrationId.isEmpty() && appKey != null && !appKey.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString(REGISTRATION_ID, registrationId).apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onResult(new TokenResult()));
    }
}
