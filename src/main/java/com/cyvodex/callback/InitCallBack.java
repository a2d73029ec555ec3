package com.cyvodex.callback;

/**
 * Reports initialization success with a message, failure, and a separately delivered oaid string.
 */
public interface InitCallBack {
    void onInitSuccess(String msg);
    void onInitFail();
    void onInitOaid(String oaid);
}
