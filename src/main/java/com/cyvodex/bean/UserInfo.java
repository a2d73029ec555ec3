/*
 * Carries a login response's user fields, mapped from snake_case JSON keys through Gson's
 * SerializedName. TouristCenter copies each field into RiskControlAppInfo after a successful
 * login.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录返回的用户信息
 */
public class UserInfo {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("create_time")
    private String createTime;
    /**
     * When a key is absent, Gson leaves the primitive fields at their defaults: false for the
     * booleans and 0 for newUserRegisterTime.
     */
    @SerializedName("is_first_day")
    private boolean firstDay;
    /**
     * created_at is a separate key from create_time. TouristCenter converts this one with
     * TimeUtil.convertTimeFormat and stores create_time as it comes.
     */
    @SerializedName("created_at")
    private String createAt;
    @SerializedName("new_user_register_time")
    private long newUserRegisterTime;
    @SerializedName("is_new_user")
    private boolean isNewUser;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isFirstDay() {
        return firstDay;
    }

    public String getCreateAt() {
        return createAt;
    }

    public long getNewUserRegisterTime() {
        return newUserRegisterTime;
    }

    public boolean getIsNewUser() {
        return isNewUser;
    }
}
