/*
 * Success passes a string value, failure passes an error string.
 */
package com.cyvodex.callback;

public interface FalsePageControlCallBack {
    void onSuccess(String value);
    void onFail(String error);
}
