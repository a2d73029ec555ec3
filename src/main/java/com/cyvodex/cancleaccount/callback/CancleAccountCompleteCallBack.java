/*
 * Listener told whether cancelling the account succeeded or failed.
 */
package com.cyvodex.cancleaccount.callback;

public interface CancleAccountCompleteCallBack {
    void CancleAccountSuccess();
    void CancleAccountFail();
}
