/*
 * Single no-argument callback signalling that user attributes were fetched.
 */
package com.cyvodex.callback;

public interface GetUserAttributeCallBack {
    void onGetUserAttributeSuccess();
}
