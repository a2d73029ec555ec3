package com.cyvodex.callback;

/**
 * Success and failure callbacks, each with a message string.
 */
public interface UserInitiatedClaimOfCallBack {
    void onSuccess(String msg);
    void onFail(String msg);
}
