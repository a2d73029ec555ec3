/*
 * Gson-mapped user profile: phone, registration time, real-name state, wechat id, first and last
 * ad times, ad and withdraw totals, points, withdrawn amount, level and online duration. Every
 * value is a String, so counts, amounts and times arrive as text and callers convert them. The
 * JSON keys match the names of static fields in RiskControlAppInfo, though this class itself
 * copies nothing there.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class UserAttributes {
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("register_time")
    private String registerTime;
    /**
     * Text, whereas RiskControlAppInfo also has a boolean isrealName; this field carries whatever
     * string the server sends.
     */
    @SerializedName("real_name")
    private String realName;
    @SerializedName("wechat_id")
    private String wechatId;
    @SerializedName("first_ad")
    private String firstAd;
    @SerializedName("last_ad")
    private String lastAd;
    /**
     * Counts such as this and withdrawTotal stay as strings; a null or non-numeric value is not
     * rejected here.
     */
    @SerializedName("ad_total")
    private String adTotal;
    @SerializedName("withdraw_total")
    private String withdrawTotal;
    @SerializedName("total_points")
    private String totalPoints;
    @SerializedName("amount_total")
    private String amountTotal;
    @SerializedName("current_level")
    private String currentLevel;
    /**
     * A key absent from the JSON leaves its field and getter at null, not an empty string.
     */
    @SerializedName("total_duration")
    private String totalDuration;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getFirstAd() {
        return firstAd;
    }

    public void setFirstAd(String firstAd) {
        this.firstAd = firstAd;
    }

    public String getLastAd() {
        return lastAd;
    }

    public void setLastAd(String lastAd) {
        this.lastAd = lastAd;
    }

    public String getAdTotal() {
        return adTotal;
    }

    public void setAdTotal(String adTotal) {
        this.adTotal = adTotal;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getWithdrawTotal() {
        return withdrawTotal;
    }

    public void setWithdrawTotal(String withdrawTotal) {
        this.withdrawTotal = withdrawTotal;
    }

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }
}
