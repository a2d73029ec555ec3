/*
 * Opens the real-name verification screen from a host activity. The screen gets its settings
 * through static fields: initAuthentication stores the force flag in AuthenticationSetting and the
 * callback in a static field that AuthenticationView reads, then starts the screen.
 */
package com.cyvodex.realnameauthentication;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.realnameauthentication.bean.AuthenticationSetting;
import com.cyvodex.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.cyvodex.realnameauthentication.view.AuthenticationView;

public class AuthenticationCenter {

    private static AuthenticationCenter instance;
    Activity activity;
    /**
     * Static so that the started activity, which holds no reference to this object, can report
     * results; each initAuthentication call replaces it, and it may be null.
     */
    public static AuthenticationCompleteCallBack authenticationCompleteCallBack ;

    public static AuthenticationCenter getInstance(){
        if (instance == null){
            instance = new AuthenticationCenter();
        }
        return instance;
    }

    /**
     * 初始化实名认证
     * @param activity
     * @param force 是否强制实名
     * @param callBack 实名完成后回调
     */
    public void initAuthentication(Activity activity, boolean force, AuthenticationCompleteCallBack callBack){
        // showView needs this field set first, so calling showView before initAuthentication
        // leaves it with a null activity.
        this.activity = activity;
        AuthenticationSetting.force = force;
        AuthenticationCenter.authenticationCompleteCallBack = callBack;
        showView();
    }

    public void showView(){
        Intent intent = new Intent(activity, AuthenticationView.class);
        activity.startActivity(intent);
    }
}
