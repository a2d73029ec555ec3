/*
 * Reports a notification click result: onSuccess gets traceid and uid, onFail gets only traceid.
 */
package com.cyvodex.notification.callback;

/**
 * 通知栏点击结果的回调
 */

public interface NotificationCallBack {
    void onSuccess(String traceid,String uid);
    void onFail(String traceid);
}
