/*
 * Receives the guest login result as JSON: the full response body on success, or an error object
 * on failure.
 */
package com.cyvodex.tourist.callback;

import org.json.JSONObject;

public interface TouristLoginCallBack {
    void onSuccess(JSONObject value);

    void onFail(JSONObject value);
}
