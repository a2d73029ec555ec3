/*
 * Two-method JSON callback for HTTP results, split into success and failure.
 */
package com.cyvodex.wxwithdrawal.callback;

import org.json.JSONObject;

public interface VchatWithdrawalHttpCallBack {
    void onSuccess(JSONObject value);

    void onFailure(JSONObject value);
}
