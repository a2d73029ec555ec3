/*
 * Loads and shows one full-screen interstitial ad for a single placement through the TTAdSdk
 * mediation layer, and reports each stage to the caller's AdCallBack and to TDTracker. The
 * constructor reads the scene, position and type names from the ad-info JSON, then builds the
 * AdSlot once, using the scene name as the scenario id. loadAd checks SDK init, then asks
 * HGRiskControlSystemCenter whether ads may play, and only then requests the ad, which is stored
 * in ttFullScreenVideoAd. showAd needs that stored ad. Closing the ad calls onDestroy, which
 * clears it, so a new loadAd is needed before the next show.
 */
package com.cyvodex.gromore;

import android.app.Activity;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.callback.AdCallBack;
import com.cyvodex.callback.AdsControlCallback;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.server.SdkToServer;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.DateTimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.json.JSONObject;

public class InterstitialAdManager {
    /**
     * Set only when a load succeeds and cleared by onDestroy. showAd treats null as nothing to
     * show.
     */
    TTFullScreenVideoAd ttFullScreenVideoAd;
    AdCallBack adCallBack;
    String mPlacementId;
    Activity activity;
    AdSlot adSlot;
    /**
     * Sent as the mediation scenario id and passed with every tracker event. It stays null if the
     * ad-info JSON has no such key or cannot be parsed.
     */
    private String ad_scenes_name;
    private String ad_type_name;
    private String adpos_name;

    public InterstitialAdManager(String posId, String adInfoString, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = posId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        // Must run before the slot is built because setScenarioId reads ad_scenes_name. Built the
        // other way round, the slot would carry a null scenario.
        setAdInfoString(adInfoString);
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id) // 用户的id
                .setAdCount(2)//请求广告数量
                .setOrientation(TTAdConstant.VERTICAL)///设置广告的方向
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)//设置是否静音。
                        .setScenarioId(ad_scenes_name)//接入场景ID
                        .setVolume(0.7f)//广告声音
                        .setBidNotify(true)// 是否开启竞价通知结果
                        .build())
                .build();
    }

    /**
     * Same as the String constructor, but it takes JSON that is already parsed, so no parse step
     * is involved.
     */
    public InterstitialAdManager(String posId, JSONObject adInfo, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = posId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(adInfo);
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id) // 用户的id
                .setAdCount(2)//请求广告数量
                .setOrientation(TTAdConstant.VERTICAL)///设置广告的方向
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)//设置是否静音。
                        .setScenarioId(ad_scenes_name)//接入场景ID
                        .setVolume(0.7f)//广告声音
                        .setBidNotify(true)// 是否开启竞价通知结果
                        .build())
                .build();
    }

    /**
     * A parse error or a missing key is caught and printed. Keys are read in order, so fields
     * before the failing key keep their new values. For example, JSON holding only ad_scenes_name
     * sets that field and leaves the other two unchanged.
     */
    public void setAdInfoString(String adInfoString) {
        try {
            JSONObject jsonObject = new JSONObject(adInfoString);
            this.ad_scenes_name = jsonObject.getString("ad_scenes_name");
            this.adpos_name = jsonObject.getString("adpos_name");
            this.ad_type_name = jsonObject.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdInfoString(JSONObject adInfo) {
        try {
            this.ad_scenes_name = adInfo.getString("ad_scenes_name");
            this.adpos_name = adInfo.getString("adpos_name");
            this.ad_type_name = adInfo.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad native is created for the current foreground activity, not the stored activity.
     * onError reports failure, and onFullScreenVideoAdLoad stores the ad.
     */
    private void doLoadAd() {
        TTAdSdk.getAdManager()
                .createAdNative(ActivityManager.getCurActivity())
                .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        GromoreUtils.ShowAdInfoToast("Interstitial Ad is LoadFail! :" + mPlacementId);
                        adCallBack.onAdLoadFail();
                        // Both SDK outcomes here pass true as the last tracker argument. The two
                        // risk-control outcomes in loadAd pass false.
                        TDTracker.adRequest(mPlacementId, AdType.Interstitial.ordinal(), ad_scenes_name, false, code + ":" + message, true);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                        GromoreUtils.ShowAdInfoToast("Interstitial Ad is LoadSuccess! :" + mPlacementId);
                        // The caller is told of success before the ad is stored. A showAd called
                        // synchronously from onAdLoadSuccess would still find the field null and
                        // get onAdShowFail.
                        InterstitialAdManager.this.adCallBack.onAdLoadSuccess();
                        ttFullScreenVideoAd = ad;
                        TDTracker.adRequest(mPlacementId, AdType.Interstitial.ordinal(), ad_scenes_name, true, "成功", true);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    }
                });
    }

    /**
     * adStartRequest is sent before the risk-control check, so every request that passes the init
     * check is tracked, even when risk control refuses it.
     */
    public void loadAd() {
        // Without a successful SDK init the caller gets onAdLoadFail and no tracker event is sent.
        if (!GromoreUtils.isInitSuccess()) {
            adCallBack.onAdLoadFail();
            return;
        }
        TDTracker.adStartRequest(mPlacementId, AdType.Interstitial.ordinal(), ad_scenes_name);
        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                // false means risk control refused ads. The caller gets the same onAdLoadFail as
                // for an SDK error, and only the tracker message differs.
                if (isPlayAds) {
                    doLoadAd();
                } else {
                    adCallBack.onAdLoadFail();
                    TDTracker.adRequest(mPlacementId, AdType.Interstitial.ordinal(), ad_scenes_name, true, " adsControl is " + isPlayAds, false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, AdType.Interstitial.ordinal(), ad_scenes_name, false, " adsControl onFail ", false);
            }
        });
    }

    public void showAd() {
        if (!GromoreUtils.isInitSuccess()) {
            adCallBack.onAdShowFail();
            return;
        }
        if (ttFullScreenVideoAd == null) {
            adCallBack.onAdShowFail();
        } else {
            // A new listener is attached on each show, so the events of that show reach this
            // manager's callback.
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    GromoreUtils.ShowAdInfoToast("Interstitial Ad is Show! :" + mPlacementId);
                    adCallBack.onAdShow();
                    MediationAdEcpmInfo bestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttFullScreenVideoAd);
                    // Without eCPM info only the caller's onAdShow fires. There is no eCPM update,
                    // server event, user-attribute call or push-task fetch.
                    if (bestEcpm == null) {
                        return;
                    }
                    // The SDK's eCPM string is divided by 100. For example, "1250" becomes 12.5,
                    // and that value is stored in ApiRequest and RiskControlAppInfo and sent with
                    // adShow.
                    double ecpm = Double.parseDouble(bestEcpm.getEcpm()) / 100;
                    ApiRequest.setUserEcpm(String.valueOf(ecpm));
                    RiskControlAppInfo.ad_ecpm_estimate = String.valueOf(ecpm);
                    RiskControlAppInfo.placement_id = mPlacementId;
                    SdkToServer.reportToServer(activity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_InterstitialFull, null);
                    // Overwritten with the current date on every show that has eCPM info, not only
                    // on the first.
                    RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                    TDTracker.onceUserAttribute();
                    TDTracker.adShow(mPlacementId, bestEcpm.getRequestId(), bestEcpm.getSdkName(), AdType.Interstitial.ordinal(), ad_scenes_name, true, "成功", ecpm);
                    HGRiskControlSystemCenter.getInstance().getPushTaskList(null);
                }

                @Override
                public void onAdVideoBarClick() {
                    GromoreUtils.ShowAdInfoToast("Interstitial Ad is Click! :" + mPlacementId);
                    adCallBack.onAdClicked();
                    MediationAdEcpmInfo bestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttFullScreenVideoAd);
                    if (bestEcpm != null)
                        TDTracker.adClick(mPlacementId, bestEcpm.getRequestId(), bestEcpm.getSdkName(), AdType.Interstitial.ordinal(), ad_scenes_name, true, "成功");
                }

                @Override
                public void onAdClose() {
                    GromoreUtils.ShowAdInfoToast("Interstitial Ad is Close! :" + mPlacementId);
                    adCallBack.onAdDismiss();
                    MediationAdEcpmInfo bestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttFullScreenVideoAd);
                    if (bestEcpm != null)
                        TDTracker.adClose(mPlacementId, bestEcpm.getRequestId(), bestEcpm.getSdkName(), AdType.Interstitial.ordinal(), ad_scenes_name, true, "成功");
                    // Runs after the close is tracked, because the tracking reads eCPM from
                    // ttFullScreenVideoAd, and onDestroy sets that field to null.
                    onDestroy();
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            ttFullScreenVideoAd.showFullScreenVideoAd(ActivityManager.getCurActivity());
        }
    }

    /**
     * With no ad or no mediation manager this only clears the field, so repeated calls do nothing
     * more.
     */
    public void onDestroy() {
        if (ttFullScreenVideoAd != null && ttFullScreenVideoAd.getMediationManager() != null) {
            ttFullScreenVideoAd.getMediationManager().destroy();
        }
        ttFullScreenVideoAd = null;
    }
}
