/*
 * Gson-mapped set of eleven server-side values whose key names cover login checks for simulator,
 * multi-open and abnormal devices, real-name, anti-addiction and phone binding, ad watching on
 * such devices, and disabling risky devices. Every value, including the one count, is kept as a
 * String exactly as sent, so callers compare or parse the text themselves. Each field is filled
 * from the snake_case key in its annotation, and a key missing from the JSON leaves its getter
 * returning null. The getters and setters neither validate nor convert anything.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class RiskControlConfig {

    /**
     * Three login statuses, one per device condition named in their keys; nothing here links one
     * to another.
     */
    @SerializedName("simulator_login_status")
    private String simulatorLoginStatus;
    @SerializedName("more_open_login_status")
    private String moreOpenLoginStatus;
    @SerializedName("exception_login_status")
    private String exceptionLoginStatus;
    @SerializedName("open_real_name_authentication_status")
    private String openRealNameAuthenticationStatus;
    @SerializedName("anti_addiction_status")
    private String antiAddictionStatus;
    @SerializedName("mobile_phone_bind_status")
    private String mobilePhoneBindStatus;
    /**
     * The ad-watching statuses follow the same per-condition pattern as the login ones, with key
     * names differing only in their prefix.
     */
    @SerializedName("simulator_watch_advertisement_status")
    private String simulatorWatchAdvertisementStatus;
    @SerializedName("more_open_watch_advertisement_status")
    private String moreOpenWatchAdvertisementStatus;
    @SerializedName("exception_device_watch_advertisement_status")
    private String exceptionDeviceWatchAdvertisementStatus;
    /**
     * The only key naming a number, yet it is stored as a String; a null or non-numeric value
     * reaches callers unchanged, so any parse must handle both.
     */
    @SerializedName("exception_device_watch_advertisement_num")
    private String exceptionDeviceWatchAdvertisementNum;
    /**
     * A standalone status with no paired count or login counterpart in this class.
     */
    @SerializedName("risk_device_disabled_status")
    private String riskDeviceDisabledStatus;

    public String getSimulatorLoginStatus() {
        return simulatorLoginStatus;
    }

    public void setSimulatorLoginStatus(String simulatorLoginStatus) {
        this.simulatorLoginStatus = simulatorLoginStatus;
    }

    public String getMoreOpenLoginStatus() {
        return moreOpenLoginStatus;
    }

    public void setMoreOpenLoginStatus(String moreOpenLoginStatus) {
        this.moreOpenLoginStatus = moreOpenLoginStatus;
    }

    public String getExceptionLoginStatus() {
        return exceptionLoginStatus;
    }

    public void setExceptionLoginStatus(String exceptionLoginStatus) {
        this.exceptionLoginStatus = exceptionLoginStatus;
    }

    public String getOpenRealNameAuthenticationStatus() {
        return openRealNameAuthenticationStatus;
    }

    public void setOpenRealNameAuthenticationStatus(String openRealNameAuthenticationStatus) {
        this.openRealNameAuthenticationStatus = openRealNameAuthenticationStatus;
    }

    public String getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(String antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public String getMobilePhoneBindStatus() {
        return mobilePhoneBindStatus;
    }

    public void setMobilePhoneBindStatus(String mobilePhoneBindStatus) {
        this.mobilePhoneBindStatus = mobilePhoneBindStatus;
    }

    public String getSimulatorWatchAdvertisementStatus() {
        return simulatorWatchAdvertisementStatus;
    }

    public void setSimulatorWatchAdvertisementStatus(String simulatorWatchAdvertisementStatus) {
        this.simulatorWatchAdvertisementStatus = simulatorWatchAdvertisementStatus;
    }

    public String getMoreOpenWatchAdvertisementStatus() {
        return moreOpenWatchAdvertisementStatus;
    }

    public void setMoreOpenWatchAdvertisementStatus(String moreOpenWatchAdvertisementStatus) {
        this.moreOpenWatchAdvertisementStatus = moreOpenWatchAdvertisementStatus;
    }

    public String getExceptionDeviceWatchAdvertisementStatus() {
        return exceptionDeviceWatchAdvertisementStatus;
    }

    public void setExceptionDeviceWatchAdvertisementStatus(String exceptionDeviceWatchAdvertisementStatus) {
        this.exceptionDeviceWatchAdvertisementStatus = exceptionDeviceWatchAdvertisementStatus;
    }

    public String getExceptionDeviceWatchAdvertisementNum() {
        return exceptionDeviceWatchAdvertisementNum;
    }

    public void setExceptionDeviceWatchAdvertisementNum(String exceptionDeviceWatchAdvertisementNum) {
        this.exceptionDeviceWatchAdvertisementNum = exceptionDeviceWatchAdvertisementNum;
    }

    public String getRiskDeviceDisabledStatus() {
        return riskDeviceDisabledStatus;
    }

    public void setRiskDeviceDisabledStatus(String riskDeviceDisabledStatus) {
        this.riskDeviceDisabledStatus = riskDeviceDisabledStatus;
    }
}
