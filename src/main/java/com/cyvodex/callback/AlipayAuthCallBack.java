/*
 * Listener handed a JSONObject for either the success or the failure outcome.
 */
package com.cyvodex.callback;

import org.json.JSONObject;

public interface AlipayAuthCallBack {
    void onSuccess(JSONObject object);
    void onFail(JSONObject object);
}
