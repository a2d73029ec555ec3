/*
 * Success and failure callbacks, each carrying the result as a JSONObject.
 */
package com.cyvodex.callback;

import org.json.JSONObject;

public interface AlipayWithdrawalCallBack {
    void onSuccess(JSONObject object);
    void onFail(JSONObject object);
}
