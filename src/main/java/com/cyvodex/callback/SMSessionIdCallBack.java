package com.cyvodex.callback;

/**
 * Single callback that receives a session id string.
 */
public interface SMSessionIdCallBack {
    void handle(String sessionId);
}
