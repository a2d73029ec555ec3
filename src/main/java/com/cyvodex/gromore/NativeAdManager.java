/*
 * Loads one template-rendered feed ad for a placement and renders it into a ViewGroup the caller
 * supplies, reporting each stage to AdCallBack and TDTracker. The constructors only parse the
 * ad-info JSON. The AdSlot is built inside loadAd from the requested width and height, so loadAd
 * must run before showAd. loadAd checks SDK init and asks HGRiskControlSystemCenter for permission
 * before requesting, and the first non-null ad returned is kept in mTTFeedAd. showAd renders that
 * ad and swaps its view into the container. closeAd, triggered by a dislike choice or by the
 * caller, removes and destroys the ad and clears the field.
 */
package com.cyvodex.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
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
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

import org.json.JSONObject;

public class NativeAdManager {
    /**
     * The first non-null ad from a load. It is null before any load and after closeAd. showAd,
     * closeAd and setVisibility all return early or fail on null.
     */
    TTFeedAd mTTFeedAd;
    String mPlacementId;
    Activity activity;
    private String ad_scenes_name;
    private String ad_type_name;
    private String adpos_name;
    AdCallBack  adCallBack;
    /**
     * Built anew by each loadAd call and null until the first one. doLoadAd uses whichever slot
     * was built last.
     */
    AdSlot adSlot;

    /**
     * Only stores the inputs and parses the JSON. No AdSlot exists until loadAd.
     */
    public NativeAdManager(String posId, String adInfoString, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = posId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(adInfoString);
    }

    public NativeAdManager(String posId, JSONObject adInfo, Activity activity, AdCallBack adCallBack) {
        this.mPlacementId = posId;
        this.activity = activity;
        this.adCallBack = adCallBack;
        setAdInfoString(adInfo);
    }

    /**
     * A parse error or a missing key is caught and printed. Fields read before the failing key
     * keep their new values.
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


    private void doLoadAd() {
        TTAdSdk.getAdManager()
                .createAdNative(ActivityManager.getCurActivity())
                .loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        GromoreUtils.ShowAdInfoToast("Feed Ad is LoadFail! :" + mPlacementId + "");
                        adCallBack.onAdLoadFail();
                        TDTracker.adRequest(mPlacementId, AdType.Native.ordinal(), ad_scenes_name, false, code + ":" +message, true);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // Two ads are requested, but only the first non-null one is kept. The
                        // field is not reset first, so if every entry is null, any earlier ad that
                        // was not closed remains and counts as a success.
                        for (TTFeedAd ad :
                                list) {
                            if (ad != null) {
                                mTTFeedAd = ad;
                                break;
                            }
                        }
                        GromoreUtils.ShowAdInfoToast("Feed Ad is LoadSuccess! :" + mPlacementId);
                        if (mTTFeedAd != null) {
                            adCallBack.onAdLoadSuccess();
                        } else {
                            adCallBack.onAdLoadFail();
                        }
                        // Records the request as successful whenever the SDK returned a list,
                        // whichever callback the caller received.
                        TDTracker.adRequest(mPlacementId, AdType.Native.ordinal(), ad_scenes_name, true, "成功", true);
                    }
                });
    }

    /**
     * width and height become the accepted image size and are fixed in the slot at this call, so a
     * new size needs a new load.
     */
    public void loadAd(int width, int height) {
        if (!GromoreUtils.isInitSuccess()) {
            adCallBack.onAdLoadFail();
            return;
        }
        adSlot = new AdSlot.Builder()
                .setCodeId(mPlacementId)
                .setUserID(RiskControlAppInfo.user_id)//用户id
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(true)//设置是否静音。
                                .setScenarioId(ad_scenes_name)//接入场景ID
                                .build())
                .setImageAcceptedSize(width, height)//请求的广告大小
                .setAdCount(2)//请求广告数量
                .build();
        // A refusal and a failed risk-control call both end in onAdLoadFail. They differ only in
        // the tracker's success flag and message.
        HGRiskControlSystemCenter.getInstance().adsControl(ActivityManager.getCurActivity(), new AdsControlCallback() {
            @Override
            public void onSuccess(boolean isPlayAds) {
                if (isPlayAds) {
                    doLoadAd();
                } else {
                    adCallBack.onAdLoadFail();
                    TDTracker.adRequest(mPlacementId, AdType.Native.ordinal(), ad_scenes_name, true, "adsControl isPlayAds:" + isPlayAds, false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                adCallBack.onAdLoadFail();
                TDTracker.adRequest(mPlacementId, AdType.Native.ordinal(), ad_scenes_name, false, "adsControl onFail:", false);
            }
        });
    }

    /**
     * adView is the container that receives the rendered view. Only express (template) ads can be
     * shown.
     */
    public void showAd(ViewGroup adView) {
        if (!GromoreUtils.isInitSuccess() || mTTFeedAd == null) {
            adCallBack.onAdShowFail();
            return;
        }
        // Here adStartRequest is sent when the ad is shown, not when it is loaded.
        TDTracker.adStartRequest(mPlacementId, AdType.Native.ordinal(), ad_scenes_name);
        final Activity currentActivity = ActivityManager.getCurActivity();

        // Choosing any dislike reason closes and destroys the ad through closeAd. Cancelling
        // leaves it on screen.
        mTTFeedAd.setDislikeCallback(currentActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                closeAd();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });

        final MediationNativeManager mediationManager = mTTFeedAd.getMediationManager();
        if (mediationManager != null) {
            // A self-rendered ad is refused with onAdShowFail, and the attempt is logged as a
            // failed show.
            if (mediationManager.isExpress()) {
                //模板渲染feed流广告。
                mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        // closeAd may have cleared mTTFeedAd before this callback arrives. In that
                        // case nothing is attached.
                        if (mTTFeedAd != null) {
                            GromoreUtils.ShowAdInfoToast("Feed Ad is RenderSuccess! :" + mPlacementId);
                            View feedView = mTTFeedAd.getAdView();
                            // The view is detached from any earlier parent first, because Android
                            // rejects adding a view that already has a parent. The container is
                            // emptied so that only this ad remains.
                            DisplayUtils.removeFromParent(feedView);
                            adView.removeAllViews();
                            adView.addView(feedView);
                            mTTFeedAd.getAdView().setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        GromoreUtils.ShowAdInfoToast("Feed Ad is RenderFail! :" + mPlacementId);
                        adCallBack.onAdShowFail();
                    }

                    @Override
                    public void onAdClick() {
                        GromoreUtils.ShowAdInfoToast("Feed Ad is Click! :" + mPlacementId);
                        adCallBack.onAdClicked();
                        MediationAdEcpmInfo bestEcpm = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
                        if (bestEcpm != null)
                            TDTracker.adClick(mPlacementId, bestEcpm.getRequestId(), bestEcpm.getSdkName(), AdType.Native.ordinal(), ad_scenes_name, true, "成功");
                    }

                    @Override
                    public void onAdShow() {
                        GromoreUtils.ShowAdInfoToast("Feed Ad is Show! :" + mPlacementId);
                        adCallBack.onAdShow();
                        MediationAdEcpmInfo bestEcpm = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
                        // Without eCPM info only the caller's onAdShow fires. There is no eCPM
                        // update, server report or push-task fetch.
                        if (bestEcpm == null) {
                            return;
                        }
                        // The SDK's eCPM string is divided by 100. For example, "830" gives 8.3,
                        // which is stored in ApiRequest and RiskControlAppInfo and sent with
                        // adShow.
                        double ecpm = Double.parseDouble(bestEcpm.getEcpm()) / 100;
                        ApiRequest.setUserEcpm(String.valueOf(ecpm));
                        RiskControlAppInfo.ad_ecpm_estimate = String.valueOf(ecpm);
                        RiskControlAppInfo.placement_id = mPlacementId;
                        SdkToServer.reportToServer(currentActivity, SdkToServer.EVENT_AD_PLAY, SdkToServer.AD_FeedAd, null);
                        // Overwritten with the current date on every show that has eCPM info, not
                        // only on the first.
                        RiskControlAppInfo.first_ad = DateTimeUtils.getNowDate();
                        TDTracker.onceUserAttribute();
                        TDTracker.adShow(mPlacementId, bestEcpm.getRequestId(), bestEcpm.getSdkName(), AdType.Native.ordinal(), ad_scenes_name, true, "成功", ecpm);
                        HGRiskControlSystemCenter.getInstance().getPushTaskList(null);
                    }
                });
                // The view is attached in onRenderSuccess, not after this call returns.
                mTTFeedAd.render();
            } else {
                Logger.w("自渲染feed流广告,广告显示失败！");
                adCallBack.onAdShowFail();
                MediationAdEcpmInfo bestEcpm = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
                if (bestEcpm != null)
                    TDTracker.adShow(mPlacementId, bestEcpm.getRequestId(), bestEcpm.getSdkName(), AdType.Native.ordinal(), ad_scenes_name, false, "自渲染不支持", Double.parseDouble(bestEcpm.getEcpm()) / 100);
            }
        } else {
            adCallBack.onAdShowFail();
        }
    }

    /**
     * Does nothing when no ad is held. The eCPM info is read before destroy, while the ad is still
     * live. The field is then cleared, so later show or visibility calls find no ad.
     */
    public void closeAd() {
        if (mTTFeedAd != null) {
            mTTFeedAd.getAdView().setVisibility(View.GONE);
            DisplayUtils.removeFromParent(mTTFeedAd.getAdView());
            MediationAdEcpmInfo bestEcpm = GromoreUtils.getMediationAdEcpmInfo(mTTFeedAd);
            mTTFeedAd.destroy();
            mTTFeedAd = null;
            adCallBack.onAdDismiss();
            if (bestEcpm != null)
                TDTracker.adClose(mPlacementId, bestEcpm.getRequestId(), bestEcpm.getSdkName(), AdType.Native.ordinal(), ad_scenes_name, true, "成功");
        }
    }

    /**
     * 设置广告的可见性
     *
     * @param isVisibility true 显示，false 隐藏
     */
    public void setVisibility(boolean isVisibility) {
        // Ignored when no ad is held, for example after closeAd.
        if (mTTFeedAd == null) {
            return;
        }
        if (isVisibility) {
            mTTFeedAd.getAdView().setVisibility(View.VISIBLE);
        } else {
            mTTFeedAd.getAdView().setVisibility(View.GONE);
        }
    }

}
