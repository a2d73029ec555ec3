/*
 * Starts crash reporting through CrashReport and attaches identifying fields from
 * RiskControlAppInfo, SDKKey and android.os.Build as user data on reports. The values are read
 * from static fields at call time, so initCrashReport can be called again on its own to refresh
 * fields that were filled later.
 */
package com.cyvodex.sdkHelper;

import android.content.Context;
import android.os.Build;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper {
    public static void initBugly(Context context, String appId){
        // The false argument turns off the library's debug mode.
        CrashReport.initCrashReport(context, appId, false);
        initCrashReport(context);
    }

    public static void initCrashReport(Context context){
        // The "oaid" key carries shuzilm_queryId, not msa_oaid.
        CrashReport.putUserData(context, "oaid", RiskControlAppInfo.shuzilm_queryId);
        CrashReport.putUserData(context, "channel", RiskControlAppInfo.channel);
        CrashReport.putUserData(context, "versionName", RiskControlAppInfo.appVersion);
        CrashReport.putUserData(context, "productId", SDKKey.productId.getKey());
        CrashReport.putUserData(context, "userId", RiskControlAppInfo.user_id);
        CrashReport.putUserData(context, "sdkVersion", RiskControlAppInfo.risk_control_system_version);
        CrashReport.putUserData(context, "MODEL", android.os.Build.MODEL);
        CrashReport.putUserData(context, "RELEASE", Build.VERSION.RELEASE);
        CrashReport.putUserData(context, "DEVICE", android.os.Build.DEVICE);
        CrashReport.putUserData(context, "BRAND", android.os.Build.BRAND);
    }
}
