/*
 * Builds an InitConfig from the app id and channel, starts the AppLog analytics library with it on
 * the given activity, and records the start moment in RiskControlAppInfo.enter_game_time.
 */
package com.cyvodex.sdkHelper;

import android.app.Activity;

import com.cyvodex.bean.RiskControlAppInfo;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

public class AppLogHelper {
    public static void initAppLog(String appId, String channel, Activity activity){
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        // IMEI collection is turned off while automatic event tracking stays on.
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(false);
        // Set on AppLog globally rather than on this config, and before init runs.
        AppLog.setEncryptAndCompress(true);
        config.setAutoStart(true);
        AppLog.init(activity, config, activity);
        RiskControlAppInfo.enter_game_time = System.currentTimeMillis();
    }
}
