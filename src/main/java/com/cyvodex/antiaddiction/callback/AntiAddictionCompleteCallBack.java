/*
 * Notifications for AntiAddictionCenter's init result and for AntiAddictionView's confirm button.
 */
package com.cyvodex.antiaddiction.callback;

public interface AntiAddictionCompleteCallBack {
    void AntiAddictionInitFail();
    void AntiAddictionInitSuccess();
    void AntiAddictionForcedOffline();
}
