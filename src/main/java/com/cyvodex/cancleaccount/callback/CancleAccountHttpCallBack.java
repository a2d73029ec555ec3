/*
 * Request listener with JSONObject payloads for success and failure.
 */
package com.cyvodex.cancleaccount.callback;

import org.json.JSONObject;

public interface CancleAccountHttpCallBack {
    void onSuccess(JSONObject object);
    void onFailure(JSONObject object);
}
