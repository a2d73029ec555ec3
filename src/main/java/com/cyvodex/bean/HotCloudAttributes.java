/*
 * Gson model of eight custom string attributes for tracking: channel, media account, product, ad
 * account, group, creative ID, plan and behavior name. Each is bound to a snake_case JSON key, and
 * a key missing from the JSON leaves its field null.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 热云埋点 自定义公共属性
 */
public class HotCloudAttributes {

    //投放渠道
    @SerializedName("delivery_channel")
    private String deliveryChannel;

    //媒体广告账号
    @SerializedName("media_account")
    private String mediaAccount;

    //产品名称
    @SerializedName("product_name")
    private String productName;

    //广告账号
    @SerializedName("ad_account")
    private String adAccount;

    //广告组名称
    @SerializedName("adgroup_name")
    private String adGroupName;

    //广告创意id
    @SerializedName("adcreative_id")
    private String adCreativeId;

    //广告计划名称
    @SerializedName("adplan_name")
    private String adPlanName;

    //重要用户行为名称
    @SerializedName("behavior_name")
    private String behaviorName;

    /**
     * The accessors neither validate nor trim, so values pass through exactly as Gson or a caller
     * set them.
     */
    public String getAdAccount() {
        return adAccount;
    }

    public void setAdAccount(String adAccount) {
        this.adAccount = adAccount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMediaAccount() {
        return mediaAccount;
    }

    public void setMediaAccount(String mediaAccount) {
        this.mediaAccount = mediaAccount;
    }

    public String getDeliveryChannel() {
        return deliveryChannel;
    }

    public void setDeliveryChannel(String deliveryChannel) {
        this.deliveryChannel = deliveryChannel;
    }

    public String getAdGroupName() {
        return adGroupName;
    }

    public void setAdGroupName(String adGroupName) {
        this.adGroupName = adGroupName;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public String getAdPlanName() {
        return adPlanName;
    }

    public void setAdPlanName(String adPlanName) {
        this.adPlanName = adPlanName;
    }

    public String getBehaviorName() {
        return behaviorName;
    }

    public void setBehaviorName(String behaviorName) {
        this.behaviorName = behaviorName;
    }
}
