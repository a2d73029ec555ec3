/*
 * Listener told whether binding the phone number succeeded or failed.
 */
package com.cyvodex.bindphone.callback;

public interface BindPhoneCompleteCallBack {
    void BindPhoneSuccess();
    void BindPhoneFail();
}
