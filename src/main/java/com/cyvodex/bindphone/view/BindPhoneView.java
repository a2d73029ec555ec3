/*
 * Screen for binding a phone number to RiskControlAppInfo.user_id. The get-code button calls
 * ApiRequest.sendVerificationCode and, when that succeeds, starts a countdown: a Countdown thread
 * lowers timeNumber once a second and messages a main-looper Handler, which writes the number on
 * the button and re-enables it at zero. The confirm button sends phone and code through
 * ApiRequest.bindPhone, reports the outcome to the static listener in BindPhoneCenter and closes
 * the screen on success. Layout and view ids are looked up by name through MResource.
 */
package com.cyvodex.bindphone.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.bindphone.BindPhoneCenter;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallbackHelper;
import com.cyvodex.utils.MResource;
import com.cyvodex.utils.ToastHelper;

public class BindPhoneView extends Activity {
    Activity activity=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; the keyboard starts hidden and
        // the window pans rather than resizes.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this,"layout","bindphone_view"));
        initView();
    }
    private ImageView bindphone_back;
    private Button bindphone_getcode;
    private Button bindphone_confirm;
    private EditText phone;
    private EditText code;
    public void initView() {
        bindphone_back=findViewById(MResource.getIdByName(this,"id","bindphone_back"));
        bindphone_back.setOnClickListener(v -> {
            finish();
        });
        phone=findViewById(MResource.getIdByName(this,"id","phone"));
        code=findViewById(MResource.getIdByName(this,"id","code"));
        bindphone_getcode=findViewById(MResource.getIdByName(this,"id","bindphone_getcode"));
        bindphone_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送验证码
                //检查输入框是否为空
                if (TextUtils.isEmpty(phone.getText().toString())){
                    Toast.makeText(activity, "手机号不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }
                //开始发送验证码并设置倒计时
                ApiRequest.sendVerificationCode(phone.getText().toString(), RiskControlAppInfo.user_id, new RequestCallbackHelper<StandardResponseModel<Object>, Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        startTimer();
                        ToastHelper.with(activity).text("获取验证码成功,请留意信息").show();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastHelper.with(activity).text("获取验证码失败,请重试").show();
                    }
                });
            }
        });
        bindphone_confirm=findViewById(MResource.getIdByName(this,"id","bindphone_confirm"));
        bindphone_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查绑定手机号的接口
                //检查输入框是否为空
                if (!phone.getText().toString().equals("") && phone.getText().toString()!=null){
                    if (!code.getText().toString().equals("") && code.getText().toString()!=null){
                        //开始发送绑定手机号的请求
                        ApiRequest.bindPhone(phone.getText().toString(), RiskControlAppInfo.user_id, code.getText().toString(), new RequestCallbackHelper<StandardResponseModel<Object>, Object>() {
                            @Override
                            protected void onSuccess(Object data) {
                                //绑定手机号成功之后的回调
                                if (BindPhoneCenter.bindPhoneCompleteCallBack!=null){
                                    BindPhoneCenter.bindPhoneCompleteCallBack.BindPhoneSuccess();
                                }
                                Toast.makeText(activity, "绑定手机成功", Toast.LENGTH_LONG).show();
                                finish();
                            }

                            @Override
                            protected void onFailure(String message) {
                                //绑定手机号失败之后的回调
                                if (BindPhoneCenter.bindPhoneCompleteCallBack!=null){
                                    BindPhoneCenter.bindPhoneCompleteCallBack.BindPhoneFail();
                                }
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    else {
                        Toast.makeText(activity, "验证码不能为空!", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(activity, "手机号不能为空!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    // 计时
    private volatile boolean exit = false;
    /**
     * Shared between the Countdown thread, which lowers it, and the handler, which displays it;
     * exit above is volatile so the handler's stop reaches that thread.
     */
    private int timeNumber = 60;//60秒倒计时
    /**
     * Runs on the main looper, so it may change the button; at zero it restores the label,
     * re-enables the button and sets exit to end the loop.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bindphone_getcode.post(new Runnable() {
                @Override
                public void run() {
                    //设置控件上显示时间
                    if(timeNumber==0){
                        bindphone_getcode.setText("获取验证码");
                    }else{
                        bindphone_getcode.setText(String.valueOf(timeNumber));
                    }
                }
            });
            //当时间等于0 置控件可点击
            if(timeNumber==0){
                bindphone_getcode.setEnabled(true);
                exit=true;
            }
        }
    };
    //开始计时
    public void startTimer(){
        // exit is cleared first, or the loop would end at once after an earlier countdown; the
        // disabled button keeps a click from starting a second countdown.
        exit = false;
        bindphone_getcode.setEnabled(false);
        new Thread(new Countdown()).start();
    }
    /**
     * Each pass sleeps one second, lowers timeNumber and messages the handler, until exit is set;
     * for example 60 becomes 59 and 59 is shown.
     */
    public class Countdown implements Runnable{
        @Override
        public void run() {
            while (!exit) {//run方法没有结束，线程就不会释放
                try {
                    Thread.sleep(1000);
                    timeNumber--;
                    // A step from 0 to -1 sends nothing and resets the count to 60, ready for the
                    // next startTimer.
                    if (timeNumber == -1) {
                        timeNumber = 60;
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);//主线程的handler设置空间显示时间
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
