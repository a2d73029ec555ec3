/*
 * Loads and shows a rewarded video through the ad SDK's mediation layer for one placement id, and
 * reports each stage to a tracker and to a caller-supplied AdCallBack. A constructor stores the
 * ids and builds the AdSlot once. loadAd first checks SDK init, then asks the risk-control center
 * whether ads may play, and only on approval calls doLoad, which keeps the loaded ad. showAd needs
 * that stored ad: it attaches interaction listeners and plays the ad on the current activity. On
 * show it writes the eCPM and placement into static fields of RiskControlAppInfo, which other code
 * shares.
 */
package com.cyvodex.gromore;

import android.app.Activity;
import android.os.Bundle;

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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import org.json.JSONObject;

/**
 * 激励管理类
 */
public class RewardAdManager {

    /**
     * Code id passed to the AdSlot, and the key used in every toast and tracker event.
     */
    String mPlacementId;
    /**
     * Used only for the server report on show; loading and showing use ActivityManager's current
     * activity instead.
     */
    Activity activity;
    AdSlot adSlot;
    AdCallBack adCallBack;
    /**
     * Set only by a successful load; showAd refuses to play while it is null.
     */
    TTRewardVideoAd ttRewardVideoAd;
    /**
     * Passed to every tracker call; it stays null if the JSON lacks the key or cannot be parsed.
     */
    private String ad_scenes_name;//广告场景唯一标识
    private String adpos_name;//广告位名称
    private String ad_type_name;//广告类型

    /**
     * The slot is built once here, so RiskControlAppInfo.user_id is read at construction and later
     * changes do not reach this manager's requests. It asks for two vertical, muted ads and
     * attaches a custom-data string for each of three mediated network names.
     */
    public RewardAdManager(String idName, JSONObject jsonObject, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = idName;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonObject);
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id)//用户id
                .setAdCount(2)
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .build();
    }

    /**
     * Same as the JSONObject constructor, except the ad info arrives as a JSON string and is
     * parsed first.
     */
    public RewardAdManager(String idName, String jsonParams, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = idName;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(jsonParams);
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id)//用户id
                .setAdCount(2)
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .build();
    }

    /**
     * 获取广告信息参数
     */
    public void setAdInfoString(String json) {
        // getString throws when a key is missing, so fields are filled in order until the first
        // missing key. For example, JSON holding only ad_scenes_name sets that field and leaves
        // the other two unchanged. Any exception, including unparseable or null input, is caught
        // and printed and never reaches the caller.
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
        // Same rules as the string overload; a null object fails on the first read and the
        // exception is caught.
        try {
            ad_scenes_name = jsonObject.getString("ad_scenes_name");
            adpos_name = jsonObject.getString("adpos_name");
            ad_type_name = jsonObject.getString("ad_type_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from loadAd after risk control approves, and results arrive asynchronously
     * through the listener. Both cached callbacks are empty, so success is signalled as soon as
     * the ad object arrives, not when its video is cached.
     */
    private void doLoad() {
        // 创建RewardAd对象
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ActivityManager.getCurActivity());
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The caller is notified, and the tracker gets the SDK code and message joined as
                // "code:message".
                GromoreUtils.ShowAdInfoToast("Reward Ad is LoadFail! :" + mPlacementId);
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, AdType.RewardedVideo.ordinal(), ad_scenes_name, false, code + ":" + message, true);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored before the caller is notified, so a showAd issued from onAdLoadSuccess
                // finds the ad.
                ttRewardVideoAd = ad;
                GromoreUtils.ShowAdInfoToast("Reward Ad is LoadSuccess! :" + mPlacementId);
                adCallBack.onAdLoadSuccess();
                TDTracker.adRequest(mPlacementId, AdType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功", true);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // If the SDK did not initialise, no start-request event is tracked; only the failure
        // callback runs.
        if (!GromoreUtils.isInitSuccess()) {
            adCallBack.onAdLoadFail();
            return;
        }
        // The start event is tracked before the risk check, so every request that passes init is
        // counted even if it is later denied.
        TDTracker.adStartRequest(mPlacementId, AdType.RewardedVideo.ordinal(), ad_scenes_name);
        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                // A denial reaches the caller as a load failure, while the tracker records it with
                // its success flag true and the denial reason as the message.
                if (isPlayAds) {
                    doLoad();
                } else {
                    adCallBack.onAdLoadFail();
                    TDTracker.adRequest(mPlacementId, AdType.RewardedVideo.ordinal(), ad_scenes_name, true, "adsControl isPlayAds:" + isPlayAds, false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The risk check itself failed; errorMsg is not forwarded to the tracker.
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, AdType.RewardedVideo.ordinal(), ad_scenes_name, false, "adsControl onFail ", false);

            }
        });

    }

    /**
     * 显示广告
     */
    public void showAd() {
        // The show fails at once if init failed or no ad has been loaded yet.
        if (!GromoreUtils.isInitSuccess() || ttRewardVideoAd == null) {
            adCallBack.onAdShowFail();
            return;
        }

        // 设置广告的交互回调
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                GromoreUtils.ShowAdInfoToast("Reward Ad is Show! :" + mPlacementId);
                adCallBack.onAdShow();
                // Tracking data comes from the best-eCPM info of the displayed ad. If none is
                // available, the caller has already been told of the show, but nothing is stored
                // or reported.
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                if (adBestEcpm == null) {
                    return;
                }
                // The eCPM string is divided by 100: "1500" becomes 15.0 and is stored as "15.0".
                // A non-numeric value makes parseDouble throw inside this callback.
                double ecpm = Double.parseDouble(adBestEcpm.getEcpm()) / 100;
                ApiRequest.setUserEcpm(String.valueOf(ecpm));
                RiskControlAppInfo.ad_ecpm_estimate = String.valueOf(ecpm);
                RiskControlAppInfo.placement_id = mPlacementId;
                SdkToServer.reportToServer(activity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_Reward, null);
                // Overwritten on every show, not only the first one.
                RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                TDTracker.onceUserAttribute();
                TDTracker.adShow(mPlacementId, adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功", ecpm);
                //广告展示成功，获取推量任务列表缓存
                HGRiskControlSystemCenter.getInstance().getPushTaskList(null);
            }

            @Override
            public void onAdVideoBarClick() {
                GromoreUtils.ShowAdInfoToast("Reward Ad is Click! :" + mPlacementId);
                adCallBack.onAdClicked();
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                if (adBestEcpm != null)
                    TDTracker.adClick(mPlacementId, adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功");
            }

            @Override
            public void onAdClose() {
                GromoreUtils.ShowAdInfoToast("Reward Ad is Cliose! :" + mPlacementId);
                // Dismiss is always sent to the caller; the close tracker event is sent only when
                // eCPM info exists.
                adCallBack.onAdDismiss();
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                if (adBestEcpm != null)
                    TDTracker.adClose(mPlacementId, adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                GromoreUtils.ShowAdInfoToast("Reward Ad is VideoError! :" + mPlacementId);
                // A playback error is reported as a show failure, so a caller may receive onAdShow
                // and then onAdShowFail for the same ad.
                adCallBack.onAdShowFail();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                GromoreUtils.ShowAdInfoToast("Reward Ad is RewardArrived! :" + mPlacementId);
                // The caller's reward callback fires on every arrival; isRewardValid, rewardType
                // and extraInfo are not passed on.
                adCallBack.onRewardVerify();
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                if (adBestEcpm != null)
                    TDTracker.adVideoRewardComplete(mPlacementId, adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功");
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // Handles the replay that the SDK may offer after the first video. Only its reward
        // callback does anything, and it calls onRewardVerifyAgain so the caller can tell a second
        // reward from the first.
        ttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {
                //视频播放完毕
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                //再次获得奖励回调
                GromoreUtils.ShowAdInfoToast("Reward Ad is RewardArrived! :" + mPlacementId);
                adCallBack.onRewardVerifyAgain();
                MediationAdEcpmInfo adBestEcpm = GromoreUtils.getMediationAdEcpmInfo(ttRewardVideoAd);
                if (adBestEcpm != null)
                    TDTracker.adVideoRewardComplete(mPlacementId, adBestEcpm.getRequestId(), adBestEcpm.getSdkName(), AdType.RewardedVideo.ordinal(), ad_scenes_name, true, "成功");
            }

            @Override
            public void onSkippedVideo() {
                //跳过视频播放
            }
        });
        // The listeners are attached before this call so that no early callback is missed.
        ttRewardVideoAd.showRewardVideoAd(ActivityManager.getCurActivity());
    }
}
