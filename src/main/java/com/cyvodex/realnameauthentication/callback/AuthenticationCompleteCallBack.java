/*
 * Results the verification screen reports to the host; AuthenticationSuccess carries 1 for an
 * adult and 0 otherwise.
 */
package com.cyvodex.realnameauthentication.callback;

public interface AuthenticationCompleteCallBack {
    void AuthenticationSuccess(int code);
    void AuthenticationFail();
    void AuthenticationCancle();
    void AuthenticationClose();
}
