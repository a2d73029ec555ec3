/*
 * Gson-mapped holder for the privacy and user agreement settings: an int status, the two agreement
 * URLs and a permission-popup value kept as text. Each field is filled from the snake_case key in
 * its annotation and read back through plain getters and setters. A key missing from the JSON
 * leaves its URL or popup field null and the status 0.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class PrivacyAgreement {
    @SerializedName("privacy_agreement_status")
    private int status;
    @SerializedName("user_agreement_url")
    private String userAgreementUrl;
    @SerializedName("privacy_agreement_url")
    private String privacyPolicyUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    @SerializedName("is_permission_popup")
    private String isPermissionPopup;

    public String getIsPermissionPopup() {
        return isPermissionPopup;
    }

    public void setIsPermissionPopup(String isPermissionPopup) {
        this.isPermissionPopup = isPermissionPopup;
    }
}
