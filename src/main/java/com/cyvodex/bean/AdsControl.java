/*
 * Gson model for ad playback control: is_play maps to a boolean and flow_grouping to a string
 * array. The accessors return and store that array reference directly.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class AdsControl {

//    是否播放广告
    @SerializedName("is_play")
    private boolean isPlayAds;

//    流量分组
    @SerializedName("flow_grouping")
    private String[] flow_grouping;

    public String[] isFlow_grouping() {
        return flow_grouping;
    }

    public void setFlow_grouping(String[] flow_grouping) {
        this.flow_grouping = flow_grouping;
    }

    public boolean isPlayAds() {
        return isPlayAds;
    }

    public void setPlayAds(boolean playAds) {
        isPlayAds = playAds;
    }
}
