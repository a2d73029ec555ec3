/*
 * Ad event listener: click, load result or timeout, show, show failure, dismissal, reward checks.
 */
package com.cyvodex.callback;

public interface AdCallBack {
    void onAdClicked();
    void onAdLoadFail();
    void onAdLoadSuccess();
    void onAdLoadTimeout();
    void onAdShow();
    void onAdShowFail();
    void onAdDismiss();
    void onRewardVerify();
    void onRewardVerifyAgain();
}
