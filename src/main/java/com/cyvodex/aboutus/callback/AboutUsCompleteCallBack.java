/*
 * Two-method callback that reports whether the about-us screen started or failed.
 */
package com.cyvodex.aboutus.callback;

public interface AboutUsCompleteCallBack {
//    启动成功
    void AboutUsSuccess();
//    启动失败
    void AboutUsFail();
}
