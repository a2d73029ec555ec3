/*
 * Listener given a boolean status on success or an error string.
 */
package com.cyvodex.callback;

public interface AdsControlCallback {
    void onSuccess(boolean status);
    void onFailure(String error);
}
