/*
 * Fetches the privacy agreement through ApiRequest and saves the user agreement and privacy policy
 * URLs in static AboutUsSetting fields. It then starts AboutUsView from the caller's activity and
 * calls the success callback. On a failed request only the fail callback runs and no screen opens.
 * One lazily created instance keeps the activity from initAboutUs for showView, so showView needs
 * an earlier initAboutUs call.
 */
package com.cyvodex.aboutus;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.aboutus.bean.AboutUsSetting;
import com.cyvodex.aboutus.callback.AboutUsCompleteCallBack;
import com.cyvodex.aboutus.view.AboutUsView;
import com.cyvodex.bean.PrivacyAgreement;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallbackHelper;

public class AboutUsCenter {

    public static AboutUsCompleteCallBack aboutUsCompleteCallBack;

    Activity activity;

    private static AboutUsCenter instance;

    /**
     * The instance is created on the first call and returned as-is afterwards.
     */
    public static AboutUsCenter getInstance() {
        if (instance == null) {
            instance = new AboutUsCenter();
        }
        return instance;
    }

    /**
     * 初始化创建显示隐私服务协议页面
     *
     * @param activity               当前界面视图信息
     * @param aboutUsCompleteCallBack 结果回调
     */
    public void initAboutUs(Activity activity, String appIdentifier, AboutUsCompleteCallBack aboutUsCompleteCallBack) {
        this.activity = activity;
        // The field is static, so each call overwrites it for every holder. The request below uses
        // the parameter itself.
        this.aboutUsCompleteCallBack = aboutUsCompleteCallBack;
        ApiRequest.getPrivacyAgreement(new RequestCallbackHelper<StandardResponseModel<PrivacyAgreement>, PrivacyAgreement>() {
            @Override
            protected void onSuccess(PrivacyAgreement data) {
                // Both URLs are set before showView starts the screen, so they hold the fetched
                // values when it opens.
                AboutUsSetting.user_agreement_url = data.getUserAgreementUrl();
                AboutUsSetting.privacy_policy_url = data.getPrivacyPolicyUrl();
                showView();
                if (aboutUsCompleteCallBack != null) {
                    aboutUsCompleteCallBack.AboutUsSuccess();
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (aboutUsCompleteCallBack != null) {
                    aboutUsCompleteCallBack.AboutUsFail();
                }
            }
        });
    }

    /**
     * Opens the screen from the activity saved by the most recent initAboutUs call.
     */
    public void showView() {
        Intent aboutUsIntent = new Intent(activity, AboutUsView.class);
        activity.startActivity(aboutUsIntent);

    }

}
