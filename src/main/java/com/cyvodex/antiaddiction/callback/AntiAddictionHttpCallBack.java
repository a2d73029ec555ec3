/*
 * Callback pair that delivers a JSONObject for either a successful or a failed HTTP exchange.
 */
package com.cyvodex.antiaddiction.callback;

import org.json.JSONObject;

public interface AntiAddictionHttpCallBack {
    void onSuccess(JSONObject object);
    void onFailure(JSONObject object);
}
