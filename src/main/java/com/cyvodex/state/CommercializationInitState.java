/*
 * Runs the commercialization start-up step: once the store config request answers, it fetches the
 * privacy agreement and then either shows the agreement layout or marks the agreement done and
 * opens the next activity. If the fetch succeeds and the OneKeyLogin key is true, the state
 * machine moves to Init3rdSdkState with a flag saying whether the agreement is on screen. enter
 * must run before launch, because launch's callbacks use the activity captured in enter. A failed
 * fetch shows a network error dialog whose retry repeats only the agreement fetch.
 */
package com.cyvodex.state;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.common.ICommonResultListener;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.fsm.IState;
import com.cyvodex.fsm.StateMachine;
import com.cyvodex.log.Logger;
import com.cyvodex.notification.NotificationView;
import com.cyvodex.privacyAgreement.PrivacyAgreementView;
import com.cyvodex.utils.MResource;
import com.cyvodex.widget.NetworkErrorDialog;

/**
 * 初始化商业化SDK
 */
public class CommercializationInitState implements IState {
    /**
     * Set by launch and read in the agreement callback, both to build the agreement view and to
     * get the activity class to open next.
     */
    NotificationView notificationView;

    Activity activity;
    @Override
    public void enter(IState exitState, Object userData) {
        Logger.d("enter: CommercializationInitState");

        activity = ActivityManager.getCurActivity();
    }

    public void launch(NotificationView ntv) {
        notificationView = ntv;
        // The store config result is ignored, so the agreement fetch starts whether or not the
        // config request succeeded.
        HGRiskControlSystemCenter.getInstance().getStoreConfigList(new ICommonResultListener() {
            @Override
            public void OnResult(boolean result, Object object) {
                getPrivacyAgreement();
            }
        });
    }

    @Override
    public void exit() {

    }

    private void getPrivacyAgreement(){
        HGRiskControlSystemCenter.getInstance().getPrivacyAgreement(new ICommonResultListener() {
            @Override
            public void OnResult(boolean result, Object object) {
                if (result) {
                    boolean agreementShowing = false;

                    // Only status 2 can show the agreement; any other value goes straight to the
                    // next activity.
                    if (RiskControlAppInfo.privacy_agreement_status == 2) {
                        // A stored true means the agreement was accepted before, so it is not
                        // shown again.
                        boolean ack = DataStoreUtils.getInstance().readValueBackBoolean(EDataStoreKey.enablePrivacyAgreement.name());
                        if (!ack) {
                            activity.setContentView(MResource.getIdByName(activity, "layout", "notification_view"));
                            PrivacyAgreementView.getInstance().initView(notificationView, RiskControlAppInfo.user_agreement_url, RiskControlAppInfo.privacy_policy_url);

                            // Passed to Init3rdSdkState, which then waits for the agreement to
                            // complete before it asks for permissions.
                            agreementShowing = true;
                        } else {
                            RiskControlAppInfo.complatePrivacyAgreement = true;
                            Intent intent = new Intent(activity, notificationView.getNextAcitivity());
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        RiskControlAppInfo.complatePrivacyAgreement = true;
                        Intent intent = new Intent(activity, notificationView.getNextAcitivity());
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    // Boolean.parseBoolean yields true only for the text true in any letter case,
                    // so a missing or other value leaves the state machine in this state.
                    if (Boolean.parseBoolean(SDKKey.OneKeyLogin.getKey())) {
                        StateMachine.getInstance().nextState(Init3rdSdkState.class, agreementShowing);
                    }

                } else {
                    NetworkErrorDialog.show(activity, () -> {
                        getPrivacyAgreement();
                    });
                }
            }
        });
    }
}
