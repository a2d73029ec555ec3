package com.cyvodex.callback;

/**
 * Single callback that receives an ecpm value as a nullable Double.
 */
public interface UserEcpmCallBack {
    void onEcpm(Double ecpm);
}
