// Stand-in for ByteDance's AppLog (穿山甲 analytics) SDK, which no registry serves: it keeps the
// config it was started with and the activity it was last resumed or paused in.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    private static InitConfig initConfig;
    private static Context resumed;

    public static void init(Context context, InitConfig config) {
        initConfig = config;
    }

    public static void init(Context context, InitConfig config, Context activity) {
        init(context, config);
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) {
            resumed = null;
        }
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static Context getResumed() {
        return resumed;
    }
}
