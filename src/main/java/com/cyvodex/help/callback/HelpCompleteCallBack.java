/*
 * Callback that the feedback screen notifies when a submission succeeds or fails.
 */
package com.cyvodex.help.callback;

public interface HelpCompleteCallBack {
    /**
     * 操作成功回调
     */
    void HelpSuccess();
    /**
     * 操作失败回调
     */
    void HelpFail();
}
