// Stand-in for the JPush (极光推送) client SDK's API (see cn.jpush.android.ups.JPushUPSManager).
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.ups.JPushUPSManager;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(JPushUPSManager.PREFERENCES, Context.MODE_PRIVATE)
                .getString(JPushUPSManager.REGISTRATION_ID, "");
    }
}
