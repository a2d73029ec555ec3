/*
 * Gson-mapped pair of string values read from the JSON keys id and media_account; a key absent
 * from the JSON leaves its field null.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class RYParams {

    @SerializedName("id")
    private String id;
    @SerializedName("media_account")
    private String mediaAccount;

    public String getMediaAccount() {
        return mediaAccount;
    }

    public void setMediaAccount(String mediaAccount) {
        this.mediaAccount = mediaAccount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
