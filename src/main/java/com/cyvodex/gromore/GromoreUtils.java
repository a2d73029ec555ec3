/*
 * Static helpers around TTAdSdk: an initialization check that warns with a toast, eCPM lookups for
 * four ad kinds, and a toast shown only in debug mode.
 */
package com.cyvodex.gromore;

import com.cyvodex.App;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.utils.ToastHelper;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class GromoreUtils {
    public static boolean isInitSuccess() {
        // Shows a toast on the current activity when the SDK is not initialized, then returns the
        // SDK's own flag.
        if (!TTAdSdk.isInitSuccess()) {
            ToastHelper.with(ActivityManager.getCurActivity()).text(" TTAdSdk init fail ").show();
        }
        return TTAdSdk.isInitSuccess();
    }

    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTFullScreenVideoAd ttFullScreenVideoAd) {

        // Returns null when the ad has no mediation manager or getShowEcpm returns null, so
        // callers must check; the overloads below follow the same pattern.
        if (ttFullScreenVideoAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = ttFullScreenVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                return showEcpm;
            }
        }
        return null;
    }
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTFeedAd ttFeedAd) {

        if (ttFeedAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = ttFeedAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                return showEcpm;
            }
        }
        return null;
    }
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(TTRewardVideoAd ttVideoAd) {

        if (ttVideoAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = ttVideoAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                return showEcpm;
            }
        }
        return null;
    }
    public static MediationAdEcpmInfo getMediationAdEcpmInfo(CSJSplashAd csjSplashAd) {

        if (csjSplashAd.getMediationManager() != null) {
            MediationAdEcpmInfo showEcpm = csjSplashAd.getMediationManager().getShowEcpm();
            if (showEcpm != null) {
                return showEcpm;
            }
        }
        return null;
    }

    public static void ShowAdInfoToast(String toast){
        // Shown only when SDKKey.log parses as "true" in any case; otherwise the text is dropped.
        if (Boolean.parseBoolean(SDKKey.log.getKey())){
            ToastHelper.with(App.getContext()).text(toast).show();
        }
    }
}
