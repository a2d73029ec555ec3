/*
 * Callback for WeChat results; WXActivity's failures carry status and message keys.
 */
package com.cyvodex.wxutils.callback;

import org.json.JSONObject;

public interface WXCallBack {
    void onSuccess(JSONObject value);

    void onFail(JSONObject value);

}
