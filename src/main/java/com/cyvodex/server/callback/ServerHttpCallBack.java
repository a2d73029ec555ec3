/*
 * Receives HttpUtils results: the parsed response on success, an error object otherwise.
 */
package com.cyvodex.server.callback;

import org.json.JSONObject;

public interface ServerHttpCallBack {

    void onSuccess(JSONObject data);

    void onFailure(JSONObject errorInfo);

}
