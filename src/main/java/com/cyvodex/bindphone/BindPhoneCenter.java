/*
 * Launches the phone-binding screen: initBindPhone stores the calling Activity and a completion
 * listener, then showView starts BindPhoneView from it.
 */
package com.cyvodex.bindphone;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.bindphone.callback.BindPhoneCompleteCallBack;
import com.cyvodex.bindphone.view.BindPhoneView;

public class BindPhoneCenter {
    private static BindPhoneCenter instance;
    /**
     * Static so BindPhoneView can read it when binding ends; each initBindPhone call replaces it.
     */
    public static BindPhoneCompleteCallBack bindPhoneCompleteCallBack;
    public static BindPhoneCenter getInstance() {
        if (instance == null) {
            instance = new BindPhoneCenter();
        }
        return instance;
    }
    Activity activity;
    public void initBindPhone(Activity activity, BindPhoneCompleteCallBack bindPhoneCompleteCallBack){
        this.activity=activity;
        BindPhoneCenter.bindPhoneCompleteCallBack=bindPhoneCompleteCallBack;
        showView();
    }
    /**
     * Needs activity set by an earlier initBindPhone call.
     */
    public void showView(){
        Intent intent = new Intent(activity, BindPhoneView.class);
        activity.startActivity(intent);
    }
}
