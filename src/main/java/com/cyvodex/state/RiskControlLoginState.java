/*
 * Chains the login steps as callbacks: tourist login, then the risk-control config, then real-name
 * authentication and anti-addiction. Every path that completes ends by sending ComplateLogin with
 * the login response. When a network step fails, a retry dialog repeats only that step. The login
 * response is kept in a static field, so all instances share it and each successful login
 * overwrites it.
 */
package com.cyvodex.state;

import com.cyvodex.HGRiskControlSystem.callback.HGRiskControlSystemCompleteCallBack;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.fsm.IState;
import com.cyvodex.log.Logger;
import com.cyvodex.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.tourist.callback.TouristLoginCallBack;
import com.cyvodex.utils.JSONObjectUtil;
import com.cyvodex.widget.NetworkErrorDialog;

import org.json.JSONObject;

public class RiskControlLoginState implements IState {
    private boolean isOpen = false;
    private static JSONObject userInfo;

    @Override
    public void enter(IState exitState, Object userData) {
        Logger.d("enter: RiskControlLoginState");

        // userData must be a non-null Boolean; it carries the agreementShowing flag from
        // Init3rdSdkState.
        isOpen = (boolean)userData;
        touristLogin();
    }

    @Override
    public void exit() {

    }

    private void touristLogin(){
        HGRiskControlSystemCenter.getInstance().touristLogin(ActivityManager.getCurActivity(), new TouristLoginCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                // Stored before the config request so that authentication can later read
                // real_name_authenticated from it.
                userInfo = data;
                getRiskControlRule();
            }

            @Override
            public void onFail(JSONObject data) {
                NetworkErrorDialog.show(ActivityManager.getCurActivity(), () -> {
                    touristLogin();
                });
            }
        });
    }

    private void getRiskControlRule(){
        HGRiskControlSystemCenter.getInstance().getRiskControlConfig(ActivityManager.getCurActivity(),
                new HGRiskControlSystemCompleteCallBack() {
                    @Override
                    public void HGRiskControlSystemSuccess() {
                        authentication();
                    }

                    @Override
                    public void HGRiskControlSystemFail() {
                        NetworkErrorDialog.show(ActivityManager.getCurActivity(), () -> {
                            getRiskControlRule();
                        });
                    }
                });
    }

    private void authentication(){
        Logger.d("实名认证：" + HGRiskControlSystemCenter.getInstance().open_real_name_authentication_status, 3);
        // A missing data object or field yields false, so an incomplete response counts as not
        // authenticated.
        boolean realName = JSONObjectUtil.getBoolean(
                JSONObjectUtil.getJSONObject(userInfo, "data", new JSONObject()),
                "real_name_authenticated", false);
        RiskControlAppInfo.isrealName = realName;
        TDTracker.setUserAttribute();

        // open_real_name_authentication_status must be non-null here. With status 1 or an already
        // verified user the authentication dialog is skipped. A verified user goes on to
        // anti-addiction, and an unverified user with status 1 goes straight to ComplateLogin. For
        // any other status, an unverified user goes through the authentication flow.
        if (HGRiskControlSystemCenter.getInstance().open_real_name_authentication_status.equals("1") || realName) {
            if (realName) {
                antiAddiction();
            } else {
                EventManager.getInstance().sendMessage(EEventType.ComplateLogin, userInfo);
            }
            return;
        }

        // Success continues to anti-addiction, while cancel and close both end the login with
        // ComplateLogin; the failure callback sends nothing.
        HGRiskControlSystemCenter.getInstance().authentication(ActivityManager.getCurActivity(), new AuthenticationCompleteCallBack() {
            @Override
            public void AuthenticationSuccess(int status) {
                antiAddiction();
            }

            @Override
            public void AuthenticationFail() {

            }

            @Override
            public void AuthenticationCancle() {
                EventManager.getInstance().sendMessage(EEventType.ComplateLogin, userInfo);
            }

            @Override
            public void AuthenticationClose() {
                EventManager.getInstance().sendMessage(EEventType.ComplateLogin, userInfo);
            }
        });
    }

    /**
     * Status 1 skips starting anti-addiction. In every case ComplateLogin is sent right away,
     * without waiting for any anti-addiction callback.
     */
    private void antiAddiction(){
        Logger.d("防沉迷：" + HGRiskControlSystemCenter.getInstance().anti_addiction_status, 3);
        if (!HGRiskControlSystemCenter.getInstance().anti_addiction_status.equals("1")) {
            HGRiskControlSystemCenter.getInstance().antiAddiction(ActivityManager.getCurActivity(), new AntiAddictionCompleteCallBack() {
                @Override
                public void AntiAddictionInitSuccess() {

                }

                @Override
                public void AntiAddictionForcedOffline() {

                }

                @Override
                public void AntiAddictionInitFail() {

                }
            });
        }

        EventManager.getInstance().sendMessage(EEventType.ComplateLogin, userInfo);
    }

}
