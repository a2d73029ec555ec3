/*
 * Receives a result string on success or an error message on failure.
 */
package com.cyvodex.HGRiskControlSystem.callback;

public interface PushGetRwardCallBack {
    void onSuccess(String result);

    void onFail(String errorMsg);
}
