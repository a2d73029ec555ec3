/*
 * Acts as a single entry point that an app calls for startup, login, withdrawals, push tasks, ad
 * control, analytics and a few settings. Most calls are forwarded to a feature-specific center or
 * to ApiRequest, and the result is handed back through a caller callback. Startup runs as a chain:
 * init3rdSdk stores the InitCallBack and starts the permission flow. The
 * ComplaterequestPermissions event then reaches handleMessage, and initSdk brings up the
 * third-party libraries before success or failure is reported. Shared state lives mostly in static
 * fields of RiskControlAppInfo, which startup, getPrivacyAgreement, getStoreConfigList and the
 * withdrawal calls fill in and other methods read. The String overloads parse JSON and delegate to
 * the JSONObject versions.
 */
package com.cyvodex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.cyvodex.HGRiskControlSystem.callback.EquipmentControlCallBack;
import com.cyvodex.HGRiskControlSystem.callback.HGRiskControlSystemCompleteCallBack;
import com.cyvodex.HGRiskControlSystem.callback.PushGetRwardCallBack;
import com.cyvodex.aboutus.AboutUsCenter;
import com.cyvodex.aboutus.callback.AboutUsCompleteCallBack;
import com.cyvodex.antiaddiction.AntiAddictionCenter;
import com.cyvodex.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.cyvodex.bean.AdsControl;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.PrivacyAgreement;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.RiskControlConfig;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.bean.SDKParams;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.bean.UserInfo;
import com.cyvodex.bean.WithdrawDepositResult;
import com.cyvodex.bindphone.BindPhoneCenter;
import com.cyvodex.bindphone.callback.BindPhoneCompleteCallBack;
import com.cyvodex.callback.AdsControlCallback;
import com.cyvodex.callback.AlipayAuthCallBack;
import com.cyvodex.callback.AlipayWithdrawalCallBack;
import com.cyvodex.callback.FalsePageControlCallBack;
import com.cyvodex.callback.InitCallBack;
import com.cyvodex.callback.SMSessionIdCallBack;
import com.cyvodex.callback.UserEcpmCallBack;
import com.cyvodex.cancleaccount.CancleAccountCenter;
import com.cyvodex.cancleaccount.callback.CancleAccountCompleteCallBack;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.common.ICommonResultListener;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.equipmentjudgment.EquipmentJudgmentCenter;
import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.event.IEvent;
import com.cyvodex.gromore.GromoreManager;
import com.cyvodex.help.HelpCenter;
import com.cyvodex.help.callback.HelpCompleteCallBack;
import com.cyvodex.log.Logger;
import com.cyvodex.mun.CodeEnum;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.net.callback.RequestCallbackHelper;
import com.cyvodex.net.callback.RequestFailureCallbackHelper;
import com.cyvodex.notification.NotificationView;
import com.cyvodex.notification.U3DNotificationView;
import com.cyvodex.realnameauthentication.AuthenticationCenter;
import com.cyvodex.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.cyvodex.sdkHelper.AppLogHelper;
import com.cyvodex.sdkHelper.BuglyHelper;
import com.cyvodex.sdkHelper.OaidHelper;
import com.cyvodex.sdkHelper.PermissionHelper;
import com.cyvodex.server.SdkToServer;
import com.cyvodex.server.utils.DeviceUtil;
import com.cyvodex.thinkingSdk.MQAnalyticsSDK;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.tourist.TouristCenter;
import com.cyvodex.tourist.callback.TouristLoginCallBack;
import com.cyvodex.utils.AES;
import com.cyvodex.utils.BeanConverter;
import com.cyvodex.utils.JSONObjectUtil;
import com.cyvodex.utils.JsonConverter;
import com.cyvodex.utils.StringUtil;
import com.cyvodex.utils.ZLibUtils;
import com.cyvodex.widget.CustomerBusyDialog;
import com.cyvodex.widget.NetworkErrorDialog;
import com.cyvodex.wxutils.callback.WXCallBack;
import com.cyvodex.wxwithdrawal.VchatWithdrawalCenter;
import com.cyvodex.wxwithdrawal.callback.VchatWithdrawalCallBack;
import com.alipay.sdk.app.OpenAuthTask;
import com.bytedance.applog.AppLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IEvent so the event bus can deliver the permission-completion message that resumes
 * startup.
 */
public class HGRiskControlSystemCenter implements IEvent {
    /**
     * Static slot set by vchatLogin so the login callback can be reached outside the call that
     * started the WeChat request.
     */
    public static WXCallBack wxCallBack;
    public static UserEcpmCallBack ecpmCallBack;
    /**
     * This field and the two below hold status codes copied from the first RiskControlConfig
     * entry. They stay null until getRiskControlConfig succeeds, and authentication and bindPhone
     * compare them against "2" and "3".
     */
    public String open_real_name_authentication_status;
    public String anti_addiction_status;
    public String mobile_phone_bind_status;
    /**
     * Set by init3rdSdk and invoked later from the asynchronous callbacks inside initSdk, so
     * init3rdSdk must run before initSdk.
     */
    private InitCallBack initCallBack;


    /**
     * Created lazily by getInstance.
     */
    private static HGRiskControlSystemCenter instance;
    private boolean isPublicBuryingPoint = false;

    /**
     * The three permission fields are static so the permission flow can record its outcome before
     * initSdk reads it. A non-zero callback time means a result arrived, and the status flag is
     * reported as the user's answer.
     */
    public static long requestPermissionsTime = 0;
    public static long requestPermissionsCallBackTime = 0;//请求权限回调时间
    public static boolean requestPermissionsStatu = false;//请求权限结果

    /**
     * The first call creates the instance, and through the constructor it also registers for the
     * permission event. That must happen before the permission flow posts the event, or initSdk
     * never runs.
     */
    public static HGRiskControlSystemCenter getInstance() {
        if (instance == null) {
            instance = new HGRiskControlSystemCenter();
        }
        return instance;
    }

    public HGRiskControlSystemCenter() {

        // Subscribes to the end of the permission request; handleMessage turns that event into
        // initSdk.
        EventManager.getInstance().registerEvent(EEventType.ComplaterequestPermissions, this);
    }

    @Override
    public void handleMessage(String eventType, Object msg) {
        // Enum.valueOf throws IllegalArgumentException for a name that is not an EEventType
        // constant.
        EEventType event = EEventType.valueOf(eventType);
        switch (event) {
            case ComplaterequestPermissions:
                // Boolean.parseBoolean is true only for "true" in any case. A null or any other
                // OneKeyLogin value therefore runs initSdk, while "true" skips it here.
                if (!Boolean.parseBoolean(SDKKey.OneKeyLogin.getKey())) {
                    initSdk();
                }
                break;
        }
    }

    /**
     * Starts the crash reporter, the shuzilm library and OAID synchronously, then fires two
     * asynchronous shuzilm requests. Only the query-ID callback finishes startup and calls
     * initCallBack. App log setup at the end runs without waiting for either callback.
     */
    private void initSdk() {
        Logger.d("初始化第三方SDK");
        BuglyHelper.initBugly(ActivityManager.getCurActivity(), SDKKey.BuglyAppId.getKey());
        Logger.i("Bugly初始化完成！", 3);
        Main.init(ActivityManager.getCurActivity(), SDKKey.SMAppId.getKey());
        Logger.i("数盟初始化完成！", 3);
        OaidHelper.newInitOaid(ActivityManager.getCurActivity(), null);
        Logger.i("oaid初始化完成！", 3);
        // Thread.yield only hints the scheduler; it does not wait for the initializations above to
        // finish.
        Thread.yield();
        // The session-ID request is independent of the query-ID request below. Nothing here orders
        // their callbacks, so session_id may still be unset when the query-ID handler runs.
        HGRiskControlSystemCenter.getInstance().getSMSessionId(new SMSessionIdCallBack() {
            @Override
            public void handle(String sessionId) {
                RiskControlAppInfo.session_id = sessionId;
                Logger.d("RiskControlAppInfo.session_id:" + RiskControlAppInfo.session_id, 3);

            }
        });
        Thread.yield();
        // Every success or failure report to initCallBack during startup comes from this callback,
        // and it is keyed on the query ID it receives.
        Main.getQueryID(ActivityManager.getCurActivity(), RiskControlAppInfo.channel, "message", 1, new Listener() {
            @Override
            public void handler(String queryID) {
                RiskControlAppInfo.shuzilm_queryId = queryID;
                TDTracker.AppLaunchTrack();
                SSTrack("app_homepage");
                MQAnalyticsSDK.getInstance().create_user(null);
                Logger.d("数盟 ：" + RiskControlAppInfo.shuzilm_queryId);

                // An empty query ID, or one containing a run of eleven zeros, counts as failure
                // and goes to onInitFail.
                if (!TextUtils.isEmpty(RiskControlAppInfo.shuzilm_queryId)
                        && RiskControlAppInfo.shuzilm_queryId.indexOf("00000000000") == -1) {
                    RiskControlAppInfo.bundleId = BuriedPointPublicAttribute.getPackageName();
                    RiskControlAppInfo.deviceId = BuriedPointPublicAttribute.getDeviceId();
                    RiskControlAppInfo.osVersion = "" + BuriedPointPublicAttribute.getOsVersion();
                    RiskControlAppInfo.osVersionName = BuriedPointPublicAttribute.getOsVersionName();
                    RiskControlAppInfo.appVersion = BuriedPointPublicAttribute.getVersionName(App.getContext());
                    RiskControlAppInfo.versionName = BuriedPointPublicAttribute.getVersionName(App.getContext());
                    //此处设置一个阿布测试条件
                    RiskControlAppInfo.abtest_id = String.valueOf(Math.abs(RiskControlAppInfo.shuzilm_queryId.hashCode() % 10000));
                    RiskControlAppInfo.abtest_id2 = String.valueOf(Math.abs((RiskControlAppInfo.shuzilm_queryId + RiskControlAppInfo.shuzilm_queryId.hashCode()).hashCode() % 10000));
                    JSONObject abtestIds = new JSONObject();
                    try {
                        abtestIds.put("abtest_id", RiskControlAppInfo.abtest_id);
                        // parseInt cannot fail here, because abtest_id2 was produced from a
                        // non-negative int.
                        abtestIds.put("abtest_id2", Integer.parseInt(RiskControlAppInfo.abtest_id2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RiskControlAppInfo.imei = DeviceUtil.getIMEI(ActivityManager.getCurActivity());
                    TDTracker.onceUserAttribute();
                    TDTracker.setUserAttribute();
                    //公共属性
                    TDTracker.setSSPublicAttributeEvent();
                    //权限申请
                    if (requestPermissionsStatu) {
                        SSTrack("get_permission");
                    }
                    //权限申请结果
                    if (requestPermissionsCallBackTime != 0) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("permission_status", requestPermissionsStatu);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SSTrack("is_agree_permission", object);
                    }
                    //访问隐私协议
                    SSTrack("privacy_agreement");
                    //隐私弹窗结果
                    JSONObject object = new JSONObject();
                    try {
                        object.put("privacy_status", NotificationView.notificationClickStatu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SSTrack("is_agree_privacy", object);
                    GromoreManager.getInstance().init();
                    Logger.i("Gromore初始化完成！", 3);

                    //是否集成极光
                    if (Boolean.parseBoolean(SDKKey.is_jpush.getKey())) {
                        JCoreInterface.setWakeEnable(ActivityManager.getCurActivity(), false);     //关闭拉活

                        JPushUPSManager.registerToken(ActivityManager.getCurActivity(),
                                SDKKey.JPUSH_APPKEY.getKey(),
                                null,
                                "",
                                new UPSRegisterCallBack() {
                                    @Override
                                    public void onResult(TokenResult tokenResult) {
                                        RiskControlAppInfo.jpush_registration_id = JPushInterface.getRegistrationID(ActivityManager.getCurActivity());
                                        initCallBack.onInitSuccess(RiskControlAppInfo.shuzilm_queryId);
                                    }
                                });

                    } else {
                        Logger.d("第三方SDK初始化完成！");
                        initCallBack.onInitSuccess(RiskControlAppInfo.shuzilm_queryId);
                    }
                    // Set as soon as the branch above is entered, so in the push case is_init is
                    // true before onInitSuccess fires. Later init3rdSdk calls then short-circuit.
                    RiskControlAppInfo.is_init = true;
                } else {
                    Logger.d("第三方SDK初始化失败！");
                    // is_init stays false on failure, so the next init3rdSdk call runs the
                    // permission flow again.
                    initCallBack.onInitFail();
                }
            }
        });

        //穿山甲 AppLog 初始化
        if (!StringUtil.isNullOrEmpty(SDKKey.CSJAppId.getKey())) {
            AppLogHelper.initAppLog(SDKKey.CSJAppId.getKey(), RiskControlAppInfo.channel, ActivityManager.getCurActivity());
            Logger.i("穿山甲初始化完成！", 3);
        }
        Logger.d("初始化第三方SDK完成！");
    }


    /**
     * Entry point for startup. The callback is stored first because initSdk reports through the
     * field. Once startup has succeeded, the cached query ID is returned at once. Otherwise the
     * permission request starts, and startup continues only when its completion event reaches
     * handleMessage.
     */
    public void init3rdSdk(Activity activity, InitCallBack initCallBack) {
        this.initCallBack = initCallBack;
        Logger.d("init3rdSdk");

        if (RiskControlAppInfo.is_init) {
            initCallBack.onInitSuccess(RiskControlAppInfo.shuzilm_queryId);
            return;
        }
        PermissionHelper.initPermission(activity, SDKKey.productId.getKey());
    }

    //---------实名-------------
    public void getRiskControlConfig(Activity activity, HGRiskControlSystemCompleteCallBack hgRiskControlSystemCompleteCallBack) {
        Logger.d("getRiskControlConfig");

        ApiRequest.getRiskControlConfig(new RequestCallbackHelper<StandardResponseModel<List<RiskControlConfig>>, List<RiskControlConfig>>() {
            @Override
            protected void onSuccess(List<RiskControlConfig> data) {
                RiskControlConfig riskControlConfigData = data.get(0);
                open_real_name_authentication_status = riskControlConfigData.getOpenRealNameAuthenticationStatus();
                anti_addiction_status = riskControlConfigData.getAntiAddictionStatus();
                mobile_phone_bind_status = riskControlConfigData.getMobilePhoneBindStatus();
                if (hgRiskControlSystemCompleteCallBack != null)
                    hgRiskControlSystemCompleteCallBack.HGRiskControlSystemSuccess();
            }

            @Override
            protected void onFailure(String msg) {
                if (hgRiskControlSystemCompleteCallBack != null)
                    hgRiskControlSystemCompleteCallBack.HGRiskControlSystemFail();
            }
        });
    }

    /**
     * Requires a prior successful getRiskControlConfig. Status "2" opens authentication with
     * false, "3" opens it with true, and any other value reports AuthenticationClose.
     */
    public void authentication(Activity activity, AuthenticationCompleteCallBack authenticationCompleteCallBack) {
        Logger.d("authentication");

        if (open_real_name_authentication_status.equals("2")) {
            AuthenticationCenter.getInstance().initAuthentication(activity, false, authenticationCompleteCallBack);
        } else if (open_real_name_authentication_status.equals("3")) {
            AuthenticationCenter.getInstance().initAuthentication(activity, true, authenticationCompleteCallBack);
        } else {
            if (authenticationCompleteCallBack != null)
                authenticationCompleteCallBack.AuthenticationClose();
        }
    }

    //---------防沉迷-------------
    public void antiAddiction(Activity activity, AntiAddictionCompleteCallBack antiAddictionCompleteCallBack) {
        Logger.d("antiAddiction");
        // Delegates without checking anti_addiction_status.
        AntiAddictionCenter.getInstance().initAntiAddiction(activity, antiAddictionCompleteCallBack);
    }

    //-------------绑定手机号码-------------
    public void bindPhone(Activity activity, BindPhoneCompleteCallBack bindPhoneCompleteCallBack) {
        // Only status "2" opens the bind flow; any other value returns without calling the
        // callback.
        if (mobile_phone_bind_status.equals("2")) {
            BindPhoneCenter.getInstance().initBindPhone(activity, bindPhoneCompleteCallBack);
        }
    }

    //-------------在线客服-------------
    public void help(Activity activity, HelpCompleteCallBack helpCompleteCallBack) {
        HelpCenter.getInstance().initHelp(activity, helpCompleteCallBack);
    }

    //-------------关于我们-------------
    public void aboutUs(Activity activity, AboutUsCompleteCallBack aboutUsCompleteCallBack) {
        AboutUsCenter.getInstance().initAboutUs(activity, SDKKey.productId.getKey(), aboutUsCompleteCallBack);
    }

    //-------------注销账号-------------
    public void cancleAccount(Activity activity, CancleAccountCompleteCallBack cancleAccountCompleteCallBack) {
        CancleAccountCenter.getInstance().initCancleAccount(activity, cancleAccountCompleteCallBack);
    }

    //--------设备获取/----------
    public void equipmentJudgment(Activity activity, EquipmentControlCallBack equipmentControlCallBack) {
        Logger.d("equipmentJudgment");
        EquipmentJudgmentCenter.getInstance().initEquipmentJudgment(activity, equipmentControlCallBack);
    }

    //-------------微信登录----------
    public void vchatLogin(Activity activity, WXCallBack wxCallBack) {
        Logger.d("vchatLogin");
        HGRiskControlSystemCenter.wxCallBack = wxCallBack;
        // The device check gates the WeChat request, so a refused device never reaches the WeChat
        // app.
        equipmentJudgment(activity, new EquipmentControlCallBack() {
            @Override
            public void allowLogin() {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, SDKKey.WX_AppId.getKey(), true);
                api.registerApp(SDKKey.WX_AppId.getKey());
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
            }

            @Override
            public void refuseLogin(int type) {
                JSONObject errObj = new JSONObject();
                if (type == 0) {
                    errObj = JSONObjectUtil.getCodeError(CodeEnum.CODE_410000);
                } else if (type == 1) {
                    errObj = JSONObjectUtil.getCodeError(CodeEnum.CODE_network_error);
                }
                if (wxCallBack != null)
                    wxCallBack.onFail(errObj);
            }
        });
    }

    //-------------游客登录-------------
    public void touristLogin(Activity activity, TouristLoginCallBack touristLoginCallBack) {
        Logger.d("touristLogin");
        equipmentJudgment(activity, new EquipmentControlCallBack() {
            @Override
            public void allowLogin() {
                TouristCenter.getInstance().login(activity, touristLoginCallBack);
            }

            @Override
            public void refuseLogin(int type) {
                JSONObject errObj = new JSONObject();
                if (type == 0) {
                    errObj = JSONObjectUtil.getCodeError(CodeEnum.CODE_410000);
                } else if (type == 1) {
                    errObj = JSONObjectUtil.getCodeError(CodeEnum.CODE_network_error);
                }
                if (touristLoginCallBack != null)
                    touristLoginCallBack.onFail(errObj);
            }
        });
    }

    //-------------微信提现-------------
    public void vchatWithdrawal(Activity activity, final JSONObject param, VchatWithdrawalCallBack vchatWithdrawalCallBack) {
        Logger.d("vchatWithdrawal");
        VchatWithdrawalCenter.getInstance().withdrawal(activity, param, vchatWithdrawalCallBack);
    }

    //-------------支付宝授权------------
    public void alipayAuth(Activity activity, String appScheme, AlipayAuthCallBack alipayAuthCallBack) {
        ApiRequest.setDigitalUnions(activity);
        Map<String, String> params = new HashMap();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + SDKKey.alipayAppId.getKey() + "&scope=auth_user&state=init");
        // A weak reference to the activity lets the Alipay result be dropped if the activity has
        // been garbage-collected by the time it arrives.
        final WeakReference<Context> ctxRef = new WeakReference<>(activity);
        OpenAuthTask authTask = new OpenAuthTask(activity);
        OpenAuthTask.Callback callback = new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String resultStr, Bundle extraData) {
                final Context ctx = ctxRef.get();
                if (ctx == null) {
                    return;
                }
                if (resultCode == OpenAuthTask.OK && extraData != null) {
                    ApiRequest.alipayAuth(activity, extraData.get("auth_code").toString(), new RequestCallback<StandardResponseModel<UserInfo>>() {
                        @Override
                        public void onResponse(StandardResponseModel<UserInfo> response) {
                            // On success the raw response body is converted to JSON for the
                            // caller. Otherwise the error JSON is built from the response status
                            // and message.
                            if (response.isSuccessful()) {
                                onSuccess(response.getData());
                                if (alipayAuthCallBack != null)
                                    alipayAuthCallBack.onSuccess(BeanConverter.toJsonObject(response.getRawBody()));
                            } else {
                                onFailure(JSONObjectUtil.getOnFail(response.getStatus(), response.getMessage()));
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            onFailure(JSONObjectUtil.getCodeError(CodeEnum.CODE_network_error));
                        }

                        private void onSuccess(UserInfo userInfo) {
                        }

                        private void onFailure(JSONObject jsonObject) {
                            if (alipayAuthCallBack != null)
                                alipayAuthCallBack.onFail(jsonObject);
                        }
                    });
                }
            }
        };
        // The Alipay SDK runs the flow and calls back into the callback defined above.
        authTask.execute(appScheme, OpenAuthTask.BizType.AccountAuth, params, callback, true);
    }

    //-------------支付宝提现-------------
    public void alipayWithdrawal(Activity activity, final JSONObject param, AlipayWithdrawalCallBack alipayWithdrawalCallBack) {
        Logger.d("alipayWithdrawal");
        try {
            param.put("transfer_type", "alipay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String scene_id = JSONObjectUtil.getString(param, "scene_id", "");
        double amount = JSONObjectUtil.getDouble(param, "amount", 0);
        TDTracker.startWithdraw(JSONObjectUtil.getString(param, "withdraw_task_id", ""), scene_id, "支付宝", amount);
        RiskControlAppInfo.order_id = "";
        ApiRequest.alipayWithdrawDeposit(activity, JsonConverter.toMap(param), new RequestCallback<StandardResponseModel<WithdrawDepositResult>>() {

            @Override
            public void onResponse(StandardResponseModel<WithdrawDepositResult> response) {
                if (response.isSuccessful()) {
                    onSuccess(response.getData());
                    if (alipayWithdrawalCallBack != null)
                        alipayWithdrawalCallBack.onSuccess(BeanConverter.toJsonObject(response.getRawBody()));
                } else {
                    onFailure(JSONObjectUtil.getOnFail(response.getStatus(), response.getMessage()));
                }
            }

            @Override
            public void onError(String msg) {
                onFailure(JSONObjectUtil.getCodeError(CodeEnum.CODE_network_error));
            }


            // Success reports the withdraw event and stores the new order ID and merchant value
            // for later reads from RiskControlAppInfo.
            private void onSuccess(WithdrawDepositResult result) {
                SdkToServer.reportToServer(activity, SdkToServer.EVENT_WITHDRAW, SdkToServer.AD_EMPTY, null);
                RiskControlAppInfo.order_id = result.getOrderId();
                RiskControlAppInfo.wx_commercial_tenant = result.getWxCommercialTenant();
            }

            private void onFailure(JSONObject jsonObject) {
                String status = "";
                try {
                    // If the failure JSON has no status, the exception is printed and status stays
                    // "", so the busy dialog is skipped.
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only status "402000" shows the busy dialog; the caller's onFail runs for every
                // failure.
                if (status.equals("402000")) {
                    if(activity!=null)
                        CustomerBusyDialog.show(activity);
                }

                if (alipayWithdrawalCallBack != null)
                    alipayWithdrawalCallBack.onFail(jsonObject);
            }
        });
    }

    //-------------拉取任务列表-------------
    public void getPushTaskList(PushGetRwardCallBack callBack) {
        ApiRequest.pushTaskList(new RequestCallback<StandardResponseModel<Object>>() {
            @Override
            public void onResponse(StandardResponseModel<Object> response) {
                Logger.d("model:" + response.getRawBody());
                EventManager.getInstance().sendMessage(EEventType.PushNewGame, response.getRawBody());
                if (callBack != null) {
                    callBack.onSuccess(response.getRawBody());
                }
            }

            @Override
            public void onError(String msg) {
                if (callBack != null) {
                    callBack.onFail(msg);
                }

            }
        });
    }

    //-------------任务奖励-------------
    public void getPushRewardList(PushGetRwardCallBack callBack) {
        ApiRequest.pushRewardList(new RequestCallback<StandardResponseModel<Object>>() {

            @Override
            public void onResponse(StandardResponseModel<Object> response) {
                EventManager.getInstance().sendMessage(EEventType.PushRwardList, response.getRawBody());
                if (callBack != null)

                {
                    callBack.onSuccess(response.getRawBody());
                }

            }

            @Override
            public void onError(String msg) {
                if (callBack != null) {
                    callBack.onFail(msg);
                }
            }
        });
    }

    //--------推送开屏通过------------
    public void pass(Activity activity) {
        //推送开屏通过
        SdkToServer.reportToServer(activity, SdkToServer.EVENT_PASSED, SdkToServer.AD_EMPTY, null);
        // Passing a null callback means the refreshed task list reaches listeners only through the
        // PushNewGame event.
        getPushTaskList(null);
    }

    /**
     * Filled by getPrivacyAgreement; null until that call succeeds.
     */
    public String getPrivacyPolicyUrl() {
        return RiskControlAppInfo.privacy_policy_url;
    }

    /**
     * Filled by getPrivacyAgreement; null until that call succeeds.
     */
    public String getUserAgreementUrl() {
        return RiskControlAppInfo.user_agreement_url;
    }

    //--------调公共接口的广告开关--------------
    public void adsControl(Context context, AdsControlCallback adsControlCallback) {
        ApiRequest.adsControl(context, new RequestCallbackHelper<StandardResponseModel<AdsControl>, AdsControl>() {
            @Override
            protected void onSuccess(AdsControl adsControl) {

                if (adsControl.isFlow_grouping().length > 0) {
                    for (int i = 0; i < adsControl.isFlow_grouping().length; i++) {
                        String totime = adsControl.isFlow_grouping()[i];
                        String[] hourMinute = totime.split("=");
                    }
                }
                if (adsControlCallback != null)
                    adsControlCallback.onSuccess(adsControl.isPlayAds());
            }

            @Override
            protected void onFailure(String msg) {
                if (adsControlCallback != null)
                    adsControlCallback.onFailure(msg);
            }
        });
    }

    //--------加金币——广告收益---------
    public void addGold(long gold, String ecpmType) {
        ApiRequest.addGold(gold, ecpmType, new RequestFailureCallbackHelper<StandardResponseModel<Object>, Object>() {
            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    //数盟获取会话ID
    public void getSMSessionId(SMSessionIdCallBack smSessionIdCallBack) {
        Main.onEvent(ActivityManager.getCurActivity(), RiskControlAppInfo.channel, "message", 1, new Listener() {
            @Override
            public void handler(String s) {
                if (smSessionIdCallBack != null) smSessionIdCallBack.handle(s);
            }
        });
    }

    //事件埋点
    public void SSTrack(String eventName, JSONObject params) {
        if (params == null) return;
        MQAnalyticsSDK.getInstance().track(eventName, params);
    }

    public void SSTrack(String eventName) {
        MQAnalyticsSDK.getInstance().track(eventName);
    }

    public void SSUserSetOne(JSONObject json) {
        // A null JSON object is ignored.
        if (json != null) MQAnalyticsSDK.getInstance().user_setOnce(json);
    }

    public void SSUserUpdate(JSONObject object) {
        // A null object is ignored.
        if (object != null) MQAnalyticsSDK.getInstance().user_set(object);
    }

    public void SSUserCumulative(JSONObject object) {
        // Unlike the two user setters above, this passes the object on without a null check.
        MQAnalyticsSDK.getInstance().user_add(object);
    }

    /**
     * AES 加密后压缩，再 Base64 编码
     */
    public String encrypt(String data) {
        // NO_WRAP keeps the Base64 output on one line, and decrypt decodes with the same flag, so
        // the two stay symmetric.
        return Base64.encodeToString(ZLibUtils.compress(AES.encrypt(data)), Base64.NO_WRAP);
    }

    /**
     * Base64 解码后解压，再 AES 解密
     */
    public String decrypt(String data) {
        // The decompressed bytes are re-encoded with AES.base64Encode before AES.decrypt, so
        // decrypt accepts only what encrypt produced.
        return AES.decrypt(AES.base64Encode(ZLibUtils.decompress(Base64.decode(data, Base64.NO_WRAP))));
    }

    //------用户ecpm分群标签，首日为0时返回-1-----------
    public double getAdSceneIdEcpm() {
        if (RiskControlAppInfo.is_first_day) {
            if (DataStoreUtils.getInstance().readValueBackDouble(EDataStoreKey.user_ecpm_label.name()) == 0)
                return -1;
            return DataStoreUtils.getInstance().readValueBackDouble(EDataStoreKey.user_ecpm_label.name());
        } else {
            return DataStoreUtils.getInstance().readValueBackDouble(EDataStoreKey.user_ecpm_label.name());
        }
    }

    //-------假页面控制------
    public void falsePageControl(FalsePageControlCallBack falsePageControlCallBack) {
        // Any server response, whatever its status, reaches onSuccess as the raw body; only
        // network errors reach onFail.
        ApiRequest.falsePageControl(SDKKey.productId.getKey(), new RequestCallback<StandardResponseModel<Object>>() {

            @Override
            public void onResponse(StandardResponseModel<Object> response) {
                if (falsePageControlCallBack != null)
                    falsePageControlCallBack.onSuccess(response.getRawBody());
            }

            @Override
            public void onError(String msg) {
                if (falsePageControlCallBack != null)
                    falsePageControlCallBack.onFail(msg);
            }
        });
    }

    /**
     * Pass-through for callers that need the digital-unions data set without starting Alipay auth.
     */
    public void setDigitalUnions(Context context) {
        ApiRequest.setDigitalUnions(context);
    }

    /**
     * Forwards resume to the app log. app_homepage is tracked again only after a query ID exists
     * and the permission flow is marked complete, so resumes during startup are not tracked.
     */
    public void onResume(Activity context) {
        AppLog.onResume(context);
        if (!StringUtil.isNullOrEmpty(RiskControlAppInfo.shuzilm_queryId) && RiskControlAppInfo.complaterequestPermissions) {
            SSTrack("app_homepage");
        }
    }

    public void onPause(Activity context) {
        AppLog.onPause(context);

    }

    /**
     * The host activity must forward its permission result here so the flow started by init3rdSdk
     * can see the user's answer.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onDestroy(Activity context) {
    }

    public void U3DUserDialog(Activity context) {

        // Opens the U3D notification screen as a separate activity launched from the given
        // context.
        context.startActivity(new Intent(context, U3DNotificationView.class));
    }



    //-------------微信提现-------------
    public void vchatWithdrawal(Activity activity, final String param, VchatWithdrawalCallBack vchatWithdrawalCallBack) {
        JSONObject params = null;
        try {
            params = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VchatWithdrawalCenter.getInstance().withdrawal(activity, params, vchatWithdrawalCallBack);
    }

    /**
     * An empty string tracks the event without properties. Malformed JSON prints the exception and
     * tracks nothing.
     */
    public void SSTrack(String eventName, String json) {
        Logger.d("key :" + eventName + "params :" + json);

        if (!StringUtil.isNullOrEmpty(json)) {
            JSONObject params = null;
            try {
                params = new JSONObject(json);
                SSTrack(eventName, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            SSTrack(eventName);
        }
    }

    /**
     * Malformed JSON is printed and null is passed to user_add.
     */
    public void SSUserCumulative(String json) {
        JSONObject params = null;
        try {
            params = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MQAnalyticsSDK.getInstance().user_add(params);
    }

    public String getChannel() {
        return RiskControlAppInfo.channel;
    }

    /**
     * Parses the string and delegates to the JSONObject overload, which adds transfer_type and
     * runs the withdrawal.
     */
    public void alipayWithdrawal(Activity activity, final String param, AlipayWithdrawalCallBack alipayWithdrawalCallBack) {
        JSONObject params = null;
        try {
            params = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        alipayWithdrawal(activity, params, alipayWithdrawalCallBack);

    }


    /**
     * The listener receives true for any response, but sdkParams is replaced only when the
     * response is successful, so an unsuccessful one keeps the previous params. The listener
     * receives false on a network error and must not be null.
     */
    public void getStoreConfigList(ICommonResultListener iCommonResultListener) {
        ApiRequest.getConfigList(new RequestCallback<StandardResponseModel<SDKParams>>() {
            @Override
            public void onResponse(StandardResponseModel<SDKParams> response) {

                if (response.isSuccessful()) {
                    RiskControlAppInfo.sdkParams = response.getData();

                }
                iCommonResultListener.OnResult(true, null);

            }

            @Override
            public void onError(String msg) {

                iCommonResultListener.OnResult(false, null);
            }
        }, 1000);
    }

    public void openAntiAddictionView() {
        AntiAddictionCenter.getInstance().showView(ActivityManager.getCurActivity());
    }

    /**
     * The callback is invoked without a null check, so callers must pass one. The raw body is
     * returned for any response.
     */
    public void pushGetReward(int status, PushGetRwardCallBack callBack) {
        ApiRequest.pushGetReward(status, new RequestCallback<StandardResponseModel<Object>>() {
            @Override
            public void onResponse(StandardResponseModel<Object> response) {
                callBack.onSuccess(response.getRawBody());
            }

            @Override
            public void onError(String msg) {
                callBack.onFail(msg);

            }
        });
    }

    /**
     * Any exception thrown by the preload is printed and swallowed, so ad preloading cannot break
     * the caller.
     */
    public void adPreload(String params, boolean isCacheCount) {
        try {
            GromoreManager.getInstance().preload(params, isCacheCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the network-error dialog is hidden and the agreement status, both URLs and the
     * permission-popup flag are stored before the listener gets true. On failure the listener gets
     * false; the listener must not be null.
     */
    public void getPrivacyAgreement(ICommonResultListener iCommonResultListener) {
        ApiRequest.getPrivacyAgreement(new RequestCallbackHelper<StandardResponseModel<PrivacyAgreement>, PrivacyAgreement>() {
            @Override
            protected void onSuccess(PrivacyAgreement privacyAgreement) {
                NetworkErrorDialog.hide();
                RiskControlAppInfo.privacy_agreement_status = privacyAgreement.getStatus();
                RiskControlAppInfo.user_agreement_url = privacyAgreement.getUserAgreementUrl();
                RiskControlAppInfo.privacy_policy_url = privacyAgreement.getPrivacyPolicyUrl();
                RiskControlAppInfo.isPermissionPopup = privacyAgreement.getIsPermissionPopup();
                iCommonResultListener.OnResult(true,null);
            }

            @Override
            protected void onFailure(String msg) {
                Log.i("P2ESDK","==== onFailure ====");
                iCommonResultListener.OnResult(false,null);
            }
        });

    }
}
