/*
 * Runs the third-party SDK start-up step in two event-driven phases. On entry it registers for the
 * privacy-completed and permissions-completed events. It asks for permissions at once only when no
 * agreement is on screen; otherwise the privacy-completed event triggers the request 100 ms later.
 * The permissions-completed event runs init3rdSdk, which starts the SDKs, fills the static
 * RiskControlAppInfo fields and asks for a device query ID. Only a non-empty query ID moves the
 * state machine to RiskControlLoginState, carrying the same agreementShowing flag, and exit
 * removes both event registrations.
 */
package com.cyvodex.state;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.cyvodex.App;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.callback.SMSessionIdCallBack;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.common.ICommonResultListener;
import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.event.IEvent;
import com.cyvodex.fsm.IState;
import com.cyvodex.fsm.StateMachine;
import com.cyvodex.gromore.GromoreManager;
import com.cyvodex.log.Logger;
import com.cyvodex.notification.NotificationView;
import com.cyvodex.sdkHelper.AppLogHelper;
import com.cyvodex.sdkHelper.BuglyHelper;
import com.cyvodex.sdkHelper.OaidHelper;
import com.cyvodex.sdkHelper.PermissionHelper;
import com.cyvodex.server.utils.DeviceUtil;
import com.cyvodex.thinkingSdk.MQAnalyticsSDK;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方SDK初始化工作
 */
public class Init3rdSdkState implements IState, IEvent {
    /**
     * Flag handed in by CommercializationInitState. It is true while the privacy agreement is on
     * screen and is passed on unchanged to RiskControlLoginState.
     */
    private boolean agreementShowing;

    @Override
    public void enter(IState exitState, Object userData) {
        Logger.d("enter: Init3rdSdkState");

        // userData must be a non-null Boolean, because the cast unboxes it.
        agreementShowing = (boolean)userData;

        // Both registrations are made before any permission request starts, so handleMessage is
        // already in place for the events that advance this state.
        EventManager.getInstance().registerEvent(EEventType.ComplatePrivacyAgreement, this);
        EventManager.getInstance().registerEvent(EEventType.ComplaterequestPermissions, this);
        
        // When the agreement is showing, the request is left to the ComplatePrivacyAgreement
        // branch of handleMessage instead.
        if (!agreementShowing){
                PermissionHelper.initPermission(ActivityManager.getCurActivity(), SDKKey.productId.getKey());
        }
    }

    @Override
    public void exit() {
        EventManager.getInstance().unregisterEvent(EEventType.ComplatePrivacyAgreement, this);
        EventManager.getInstance().unregisterEvent(EEventType.ComplaterequestPermissions, this);
    }

    /**
     * Starts each SDK in turn on the current activity and copies device and app details into the
     * static RiskControlAppInfo fields. It then issues asynchronous requests whose callbacks fill
     * jpush_registration_id, session_id and shuzilm_queryId. The method returns before those
     * callbacks run, and the move to the next state happens only inside the query ID callback.
     */
    private void init3rdSdk(){
        //Bugly异常上报初始化
        BuglyHelper.initBugly(ActivityManager.getCurActivity(), SDKKey.BuglyAppId.getKey());
        Logger.i("Bugly初始化完成！", 3);

        //数盟初始化
        Main.init(ActivityManager.getCurActivity(), SDKKey.SMAppId.getKey());
        Logger.i("数盟初始化完成！", 3);
        //oaid
        OaidHelper.newInitOaid(ActivityManager.getCurActivity(), null);
        Logger.i("oaid初始化完成！", 3);
        //app信息[bundleId, deviceId, osVersion, osVersionName, appVersion]
        RiskControlAppInfo.bundleId = BuriedPointPublicAttribute.getPackageName();
        RiskControlAppInfo.deviceId = BuriedPointPublicAttribute.getDeviceId();
        RiskControlAppInfo.osVersion = BuriedPointPublicAttribute.getOsVersion() + "";
        RiskControlAppInfo.osVersionName = BuriedPointPublicAttribute.getOsVersionName();
        // appVersion and versionName both receive the same version name read from the application
        // context.
        RiskControlAppInfo.appVersion = BuriedPointPublicAttribute.getVersionName(App.getContext());
        RiskControlAppInfo.versionName = BuriedPointPublicAttribute.getVersionName(App.getContext());

        //Gromore初始化
        GromoreManager.getInstance().init();
        Logger.i("Gromore初始化完成！", 3);

        // The AppLog step is skipped when the CSJAppId key is null or empty.
        if (!StringUtil.isNullOrEmpty(SDKKey.CSJAppId.getKey())){
            //穿山甲AppLog初始化
            AppLogHelper.initAppLog(SDKKey.CSJAppId.getKey(),  RiskControlAppInfo.channel, ActivityManager.getCurActivity());
            Logger.i("穿山甲初始化完成！", 3);
        }

        //极光推送初始化
        if(Boolean.parseBoolean(SDKKey.is_jpush.getKey())) {
            //禁用极光SDK拉活其它APP
            JCoreInterface.setWakeEnable(ActivityManager.getCurActivity(), false);
            // Runs only when the is_jpush key parses as true; the registration ID is copied into
            // RiskControlAppInfo only once the token callback fires.
            JPushUPSManager.registerToken(ActivityManager.getCurActivity(), SDKKey.JPUSH_APPKEY.getKey(), null, "",
                    new UPSRegisterCallBack() {
                        @Override
                        public void onResult(TokenResult tokenResult) {
                            //本地缓存JPush SDK生成的RegistrationID
                            RiskControlAppInfo.jpush_registration_id = JPushInterface.getRegistrationID(ActivityManager.getCurActivity());
                            Logger.i("极光推送初始化完成！", 3);
                        }
                    });
        }
        Thread.yield();

        //获取session_id，等待状态回传
        HGRiskControlSystemCenter.getInstance().getSMSessionId(new SMSessionIdCallBack() {
            @Override
            public void handle(String session_id) {
                // session_id is filled asynchronously and nothing here waits for it, so code that
                // reads it soon after may still see its earlier value.
                RiskControlAppInfo.session_id = session_id;
                Logger.d("RiskControlAppInfo.session_id:" + RiskControlAppInfo.session_id, 3);
            }
        });
        Thread.yield();

        //数盟快速查询唯一ID，等待状态回传
        getQueryID(new ICommonResultListener() {
            @Override
            public void OnResult(boolean result, Object object) {
                // A false result, which is sent for an empty query ID, is ignored, so the state
                // machine stays in this state.
                if (result) {
                    StateMachine.getInstance().nextState(RiskControlLoginState.class, agreementShowing);
                }
            }
        });
    }

    /**
     * 数盟快速查询，唯一标记用户
     */
    private void getQueryID(ICommonResultListener listener) {
        // Launch tracking and user creation run on every callback, even for an empty query ID; all
        // the remaining work needs a non-empty ID.
        Main.getQueryID(ActivityManager.getCurActivity(), RiskControlAppInfo.channel, "message", 1, new Listener() {
            @Override
            public void handler(String queryId) {
                RiskControlAppInfo.shuzilm_queryId = queryId;

                TDTracker.AppLaunchTrack();
                HGRiskControlSystemCenter.getInstance().SSTrack("app_homepage");
                MQAnalyticsSDK.getInstance().create_user(null);

                if (!TextUtils.isEmpty(RiskControlAppInfo.shuzilm_queryId)) {
                    // The listener is called before the A/B ids and the tracking below, so the
                    // move to RiskControlLoginState starts while this callback still has work left
                    // to do.
                    listener.OnResult(true, queryId);

                    RiskControlAppInfo.imei = DeviceUtil.getIMEI(ActivityManager.getCurActivity());
                    // hashCode % 10000 lies in -9999..9999, so abs gives 0..9999. For a hashCode
                    // of -123456 the remainder is -3456, and abtest_id is 3456. abtest_id2 hashes
                    // the ID joined with its own hash in decimal, which gives a second bucket from
                    // the same ID.
                    RiskControlAppInfo.abtest_id = String.valueOf(Math.abs(RiskControlAppInfo.shuzilm_queryId.hashCode() % 10000));
                    RiskControlAppInfo.abtest_id2 = String.valueOf(Math.abs((RiskControlAppInfo.shuzilm_queryId + RiskControlAppInfo.shuzilm_queryId.hashCode()).hashCode() % 10000));

                    JSONObject object = new JSONObject();
                    try{
                        object.put("abtest_id", RiskControlAppInfo.abtest_id);
                        // abtest_id2 holds only digits, so parseInt succeeds; any exception thrown
                        // here is caught and its stack trace printed.
                        object.put("abtest_id2", Integer.parseInt(RiskControlAppInfo.abtest_id2));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    TDTracker.setSSPublicAttributeEvent();
                    TDTracker.setUserAttribute();
                    TDTracker.onceUserAttribute();

                    // get_permission is tracked only when requestPermissionsStatu is true.
                    // is_agree_permission is tracked whenever a permission callback time is
                    // non-zero and carries that flag either way.
                    if (HGRiskControlSystemCenter.requestPermissionsStatu) {
                        HGRiskControlSystemCenter.getInstance().SSTrack("get_permission");
                    }
                    if(HGRiskControlSystemCenter.requestPermissionsCallBackTime != 0){
                        JSONObject permissionStatus = new JSONObject();
                        try {
                            permissionStatus.put("permission_statu", HGRiskControlSystemCenter.requestPermissionsStatu);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HGRiskControlSystemCenter.getInstance().SSTrack("is_agree_permission", permissionStatus);
                    }

                    HGRiskControlSystemCenter.getInstance().SSTrack("privacy_agreement");
                    JSONObject privacyStatus = new JSONObject();
                    try {
                        privacyStatus.put("privacy_status", NotificationView.notificationClickStatu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HGRiskControlSystemCenter.getInstance().SSTrack("is_agree_privacy", privacyStatus);

                    // Set last, after all the tracking calls above have been made.
                    RiskControlAppInfo.is_init = true;
                } else {
                    listener.OnResult(false, queryId);
                }
            }
        });
    }

    @Override
    public void handleMessage(String eventType, Object data) {
        // valueOf throws IllegalArgumentException for any name that is not an EEventType constant.
        EEventType type = EEventType.valueOf(eventType);
        if (type == EEventType.ComplatePrivacyAgreement) {
            //延迟申请权限
            Timer timer = new Timer();
            // The request runs 100 ms later on the Timer's own background thread, not on the
            // thread that delivered the event.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PermissionHelper.initPermission(ActivityManager.getCurActivity(), SDKKey.productId.getKey());
                }
            }, 100);
        } else if (type == EEventType.ComplaterequestPermissions) {
            // All SDK start-up waits for this event, so init3rdSdk never runs before the
            // permission step reports back.
            init3rdSdk();
        }
    }
}
