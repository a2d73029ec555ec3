/*
 * Loads and shows a splash ad through the ad SDK's mediation layer for one placement id, and
 * reports each stage to a tracker and to a caller's AdCallBack. loadAd checks SDK init and builds
 * the AdSlot, including a request info made from the localPlan argument. After risk-control
 * approval, doLoadAd requests the ad with a 3500 ms timeout. A rendered ad is stored, and showAd
 * places its view in a caller's container; closing the ad destroys it, so each show needs a new
 * load. On show it writes the eCPM and placement into shared static fields of RiskControlAppInfo.
 */
package com.cyvodex.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvodex.App;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.callback.AdCallBack;
import com.cyvodex.callback.AdsControlCallback;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.log.Logger;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.server.SdkToServer;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.DateTimeUtils;
import com.cyvodex.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.json.JSONObject;

/**
 * CSJSplashAd广告管理类
 * 开屏
 */

public class SplashAdManager {

    /**
     * Set on render success and cleared by onDestroy; showAd needs it non-null.
     */
    CSJSplashAd csjSplashAd;
    Activity activity;
    String mPlacementId;
    AdCallBack adCallBack;
    /**
     * Built in loadAd rather than in the constructor, so it stays null until loadAd gets past its
     * init check.
     */
    AdSlot adSlot;
    private String ad_scenes_name;//广告场景唯一标识
    private String adpos_name;//广告位名称
    private String ad_type_name;//广告类型

    /**
     * No slot is built here; only the ids, the activity and the callback are stored.
     */
    public SplashAdManager(String idName, JSONObject jsonObject, Activity activity, AdCallBack adCallBack) {
        super();
        this.mPlacementId = idName;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonObject);

    }

    /**
     * Same as the JSONObject constructor, but the ad info is parsed from a JSON string.
     */
    public SplashAdManager(String idName, String jsonParams, Activity activity, AdCallBack adCallBack) {
        super();
        this.mPlacementId = idName;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonParams);

    }

    /**
     * 获取广告信息参数
     */
    public void setAdInfoString(String json) {
        // Keys are read in order and the first missing one throws, leaving it and the later fields
        // unset. Any exception is caught and printed.
        try {
            JSONObject jsonObject = new JSONObject(json);
            ad_scenes_name = jsonObject.getString("ad_scenes_name");
            adpos_name = jsonObject.getString("adpos_name");
            ad_type_name = jsonObject.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告信息参数
     */
    public void setAdInfoString(JSONObject jsonObject) {
        // Same rules as the string overload.
        try {
            ad_scenes_name = jsonObject.getString("ad_scenes_name");
            adpos_name = jsonObject.getString("adpos_name");
            ad_type_name = jsonObject.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the adSlot built by loadAd and is called only from its approval branch.
     */
    private void doLoadAd() {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ActivityManager.getCurActivity());
        // 开屏广告请求回调
        TTAdNative.CSJSplashAdListener csjSplashAdListener = new TTAdNative.CSJSplashAdListener() {

            // Load success is not signalled here; the caller hears of success only once rendering
            // succeeds.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A load failure is logged and sent to the caller, but no tracker request event is
                // sent for it, unlike a render failure.
                Logger.d("csjAdError  code :" + error.getCode() + "msg :" + error.getMsg());
                adCallBack.onAdLoadFail();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // Stored before the caller is notified, so a showAd called from onAdLoadSuccess
                // finds it.
                SplashAdManager.this.csjSplashAd = csjSplashAd;
                GromoreUtils.ShowAdInfoToast("Splash Ad is LoadSuccess! :" + mPlacementId);
                adCallBack.onAdLoadSuccess();
                TDTracker.adRequest(mPlacementId,AdType.Splash.ordinal(), ad_scenes_name, true, "成功", true);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                GromoreUtils.ShowAdInfoToast("Splash Ad is LoadFail! :" + mPlacementId);
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId,AdType.Splash.ordinal(), ad_scenes_name, false, error.getCode() + ":" + error.getMsg(), true);
            }
        };

        // 超时时间 3500 毫秒
        adNative.loadSplashAd(adSlot, csjSplashAdListener, 3500);
    }

    /**
     * 加载广告
     */
    public void loadAd(String localPlan) {
        // Returns before the slot is built, so after a failed init adSlot keeps its previous
        // value.
        if (!GromoreUtils.isInitSuccess()) {
            adCallBack.onAdLoadFail();
            return;
        }
        // Tracked before the risk check, so denied requests are still counted as started.
        TDTracker.adStartRequest(mPlacementId,AdType.Splash.ordinal(),ad_scenes_name);
        //设置广告参数
        MediationSplashRequestInfo localRequestInfo = new MediationSplashRequestInfo(
                "pangle", localPlan, SDKKey.GromoreAppId.getKey(), "") {
        };

        // Rebuilt on every load, so each call picks up the current user id and scenario name. It
        // asks for two muted ads with splash preload on, and sets the accepted image size to the
        // full display width and height.
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setAdCount(2)
                .setUserID(RiskControlAppInfo.user_id)//用户id
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)

                        /** 场景名称 */
                        .setScenarioId(ad_scenes_name)
                        .setSplashPreLoad(true)
                        .setMediationSplashRequestInfo(localRequestInfo).build())
                .setImageAcceptedSize(DisplayUtils.getDisplayWidth(App.getContext()), DisplayUtils.getDisplayHeight(App.getContext()))
                .build();

        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                // A denial reaches the caller as a load failure, while the tracker records it with
                // its success flag true and the reason as the message.
                if (isPlayAds) {
                    doLoadAd();
                } else {
                    adCallBack.onAdLoadFail();
                    TDTracker.adRequest(mPlacementId,AdType.Splash.ordinal(), ad_scenes_name, true, "adsControl isPlayAds:" + isPlayAds, false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // errorMsg from the risk check is not passed to the tracker.
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId,AdType.Splash.ordinal(), ad_scenes_name, false, "adsControl onFailure", false);
            }
        });
    }


    /**
     * 显示广告
     */
    public void showAd(ViewGroup container) {
        // A missing container fails the show just as a missing ad does, before any listener is
        // registered.
        if (!GromoreUtils.isInitSuccess() || csjSplashAd == null || container == null) {
            adCallBack.onAdShowFail();
            return;
        }
        // 注册开屏广告交互回调
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                GromoreUtils.ShowAdInfoToast("Splash Ad is Show! :" + mPlacementId);
                adCallBack.onAdShow();
                // If no eCPM info is available, the caller is told of the show but nothing else is
                // stored or reported.
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ad);
                if (adBestEcpm == null) {
                    return;
                }
                // The eCPM string is divided by 100, so "1500" becomes 15.0 and is stored as
                // "15.0"; a non-numeric value makes parseDouble throw.
                double ecpm = Double.parseDouble(adBestEcpm.getEcpm()) / 100;
                ApiRequest.setUserEcpm(String.valueOf(ecpm));
                RiskControlAppInfo.ad_ecpm_estimate = String.valueOf(ecpm);
                RiskControlAppInfo.placement_id =  mPlacementId;
                SdkToServer.reportToServer(activity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_Splash, null);
                RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                TDTracker.onceUserAttribute();
                TDTracker.adShow(mPlacementId,adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.Splash.ordinal(), ad_scenes_name, true, "成功", ecpm);
                //广告展示成功，获取推量任务列表缓存
                HGRiskControlSystemCenter.getInstance().getPushTaskList(null);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                GromoreUtils.ShowAdInfoToast("Splash Ad is Click! :" + mPlacementId);
                adCallBack.onAdClicked();
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ad);
                if (adBestEcpm != null)
                    TDTracker.adClick(mPlacementId, adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.Splash.ordinal(), ad_scenes_name, true, "成功");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                GromoreUtils.ShowAdInfoToast("Splash Ad is Close! :" + mPlacementId);
                // Dismiss always reaches the caller; the close tracker event is sent only when
                // eCPM info exists.
                adCallBack.onAdDismiss();
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ad);
                if (adBestEcpm != null)
                    TDTracker.adClose(mPlacementId, adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.Splash.ordinal(), ad_scenes_name, true, "成功");
                // The ad is destroyed after close, so a further showAd fails until a new load
                // completes.
                onDestroy();
            }
        });

        //把SDK返回的开屏View添加到自己的布局中
        View splashView = csjSplashAd.getSplashView();
        // Android's addView throws if the view already has a parent, hence removeFromParent before
        // adding. Any earlier content of the container is cleared as well.
        if (splashView != null) {
            DisplayUtils.removeFromParent(splashView);
            container.removeAllViews();
            container.addView(splashView);
        }
    }

    /**
     * The view goes to DisplayUtils.removeFromParent and the mediation manager is destroyed only
     * when both the ad and the manager exist. The reference is cleared in every case, so repeated
     * calls do nothing further.
     */
    public void onDestroy() {
        if (csjSplashAd != null && csjSplashAd.getMediationManager() != null) {
            DisplayUtils.removeFromParent(csjSplashAd.getSplashView());
            csjSplashAd.getMediationManager().destroy();
        }
        csjSplashAd = null;
    }
}
