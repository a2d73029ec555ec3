/*
 * Receives a withdrawal's outcome: the raw server body on success, error JSON on failure.
 */
package com.cyvodex.wxwithdrawal.callback;

import org.json.JSONObject;

public interface VchatWithdrawalCallBack {
    void onSuccess(JSONObject value);

    void onFail(JSONObject value);
}
