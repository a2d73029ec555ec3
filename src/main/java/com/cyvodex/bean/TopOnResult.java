/*
 * Gson-mapped holder for a single ecpm value, read as text from the key ecpm_api.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class TopOnResult{

    @SerializedName("ecpm_api")
    private String ecpm;

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
}
