/*
 * Ad formats whose ordinals, Splash 0 through Banner 4, are matched against AdInfo.ad_type.
 */
package com.cyvodex.gromore;

public enum AdType {
    Splash,
    RewardedVideo,
    Native,
    Interstitial,
    Banner,
}
