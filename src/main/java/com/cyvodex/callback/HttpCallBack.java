package com.cyvodex.callback;

import org.json.JSONObject;

/**
 * Generic request listener with JSONObject payloads for success and failure.
 */
public interface HttpCallBack {
    void onSuccess(JSONObject object);
    void onFailure(JSONObject object);
}
