/*
 * Launches the account-cancellation screen: initCancleAccount stores the caller's Activity and a
 * completion listener, then showView starts CancleAccountView from it. getInstance lazily creates
 * one shared instance.
 */
package com.cyvodex.cancleaccount;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.cancleaccount.callback.CancleAccountCompleteCallBack;
import com.cyvodex.cancleaccount.view.CancleAccountView;

public class CancleAccountCenter {
    private static CancleAccountCenter instance;
    /**
     * Static, so it is reachable without the instance; each initCancleAccount call replaces it.
     */
    public static CancleAccountCompleteCallBack cancleAccountCompleteCallBack;
    public static CancleAccountCenter getInstance() {
        if (instance == null) {
            instance = new CancleAccountCenter();
        }
        return instance;
    }
    Activity activity;
    public void initCancleAccount(Activity activity, CancleAccountCompleteCallBack cancleAccountCompleteCallBack){
        this.activity=activity;
        CancleAccountCenter.cancleAccountCompleteCallBack=cancleAccountCompleteCallBack;
        showView();
    }
    /**
     * Uses activity from the last initCancleAccount call.
     */
    public void showView(){
        Intent intent = new Intent(activity, CancleAccountView.class);
        activity.startActivity(intent);
    }
}
