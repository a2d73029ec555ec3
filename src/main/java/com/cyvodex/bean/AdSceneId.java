/*
 * Gson model that maps the JSON key ad_scene_id to a single string field.
 */
package com.cyvodex.bean;

import com.google.gson.annotations.SerializedName;

public class AdSceneId {

    @SerializedName("ad_scene_id")
    private String adSceneId;

    public String getAdSceneId() {
        return adSceneId;
    }

    public void setAdSceneId(String adSceneId) {
        this.adSceneId = adSceneId;
    }
}
