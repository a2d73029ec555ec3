/*
 * Ad lifecycle callbacks covering loading, show, click, dismiss and reward verification, each
 * naming the ad id it concerns. HostExample waits for onAdLoadSuccess or onAdLoadFail, then for
 * onAdDismiss or onAdShowFail.
 */
package com.unity3d.player;

/**
 * 广告回调，由游戏（C# AndroidJavaProxy）实现，每个回调带上广告位 id
 */
public interface AdCallBackEx {
    void onAdLoading(String adId);

    void onAdLoadSuccess(String adId);

    void onAdLoadFail(String adId);

    void onAdLoadTimeout(String adId);

    void onAdShow(String adId);

    void onAdShowFail(String adId);

    void onAdClicked(String adId);

    void onAdDismiss(String adId);

    void onRewardVerify(String adId);

    void onRewardVerifyAgain(String adId);
}
