/*
 * Base launch activity that prepares the app's runtime info and then hands control to the state
 * machine. onCreate makes the window fullscreen and untitled. It then fills RiskControlAppInfo:
 * channel comes from the channelParams bundle unless the subclass supplies one, debug mode comes
 * from getMode, and the SDK version comes from riskControlParams. Finally it registers itself as
 * the current activity, moves the state machine to CommercializationInitState and launches that
 * state with this activity. Subclasses provide the next activity to open, the channel and the
 * mode; PrivacyAgreementView uses getNextAcitivity after consent.
 */
package com.cyvodex.notification;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.common.ActivityManager;
import com.cyvodex.fsm.StateMachine;
import com.cyvodex.log.Logger;
import com.cyvodex.state.CommercializationInitState;

import java.util.ResourceBundle;

//合规弹框
public abstract class NotificationView extends Activity {
    public static boolean notificationClickStatu = true;
    public static long notificationClickTime = 0;
    public static long notificationTime = 0;

    private boolean is_agree = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls come
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // 读取assets下的channelParams获取channel，子类提供的channel优先
        ResourceBundle resourceBundle = ResourceBundle.getBundle("assets/channelParams");
        String channelStr = resourceBundle.getString("channel");
        // TextUtils.isEmpty treats null and empty alike. For example, if getChannel() returns
        // null, the bundle's channel is used; any non-empty subclass value wins.
        RiskControlAppInfo.channel = TextUtils.isEmpty(getChannel()) ? channelStr : getChannel();
        RiskControlAppInfo.isDebug = getMode();
        // 读取风控SDK的版本号
        ResourceBundle bundle = ResourceBundle.getBundle("assets/riskControlParams");
        try {
            // A missing versionName is caught and printed, and the field keeps the value it
            // already held.
            RiskControlAppInfo.risk_control_system_version = bundle.getString("versionName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!RiskControlAppInfo.risk_control_system_version.isEmpty()){
            Logger.d("riskcontrolsystem:================");
            Logger.d("riskcontrolsystem:风控SDK-" + RiskControlAppInfo.risk_control_system_version);
            Logger.d("riskcontrolsystem:================");
        }

        // The same activity is registered here and then passed to the init state's launch.
        ActivityManager.setCurActivity(NotificationView.this);
        // 初始状态机
        StateMachine.getInstance().nextState(CommercializationInitState.class);
        ((CommercializationInitState) StateMachine.getInstance().getCurrentState()).launch(NotificationView.this);
    }

    //下一步的跳转activity
    public abstract Class getNextAcitivity();

    //父工程的打包channel
    public abstract String getChannel();

    //父工程的商业化环境
    public abstract String getMode();


}
