/*
 * Full-screen activity where the user enters a name and ID number, taps an agreement toggle and
 * submits them to ApiRequest.realNameVerify. AuthenticationSetting.force decides whether the close
 * button and the back key may dismiss it, and outcomes go to the static callback held by
 * AuthenticationCenter. On a successful request it marks the user verified in RiskControlAppInfo,
 * starts getNetTime to judge adulthood from the ID number on a background thread, and finishes.
 * The adult or minor result therefore reaches the callback after the screen has closed, and on
 * that thread rather than the main one.
 */
package com.cyvodex.realnameauthentication.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallbackHelper;
import com.cyvodex.realnameauthentication.AuthenticationCenter;
import com.cyvodex.realnameauthentication.bean.AuthenticationSetting;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.JsonConverter;
import com.cyvodex.utils.MResource;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class AuthenticationView extends Activity {

    /**
     * Kept because inside the anonymous listeners below, this refers to the listener, not to the
     * activity needed for toasts and resources.
     */
    Activity activity = this;
    private ImageView authentication_back;
    private Button authentication_submit, authentication_agree;
    private EditText real_name, id_card;
    /**
     * Starts false, so the agreement button must be tapped an odd number of times before a submit
     * is accepted.
     */
    private boolean is_agree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name through MResource at runtime instead of
        // through generated R ids.
        setContentView(MResource.getIdByName(this,"layout","authentication_view"));
        // Logs a verified event each time onCreate runs, including when the activity is recreated.
        HGRiskControlSystemCenter.getInstance().SSTrack("verified");
        initView();
    }

    public void initView(){
        authentication_back = findViewById(MResource.getIdByName(this,"id","authentication_back"));
        authentication_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In forced mode the close button only shows a toast and the screen stays open;
                // otherwise it logs a cancel event, reports AuthenticationCancle and closes.
                if(AuthenticationSetting.force){
                    Toast.makeText(activity,"根据国家规定，必须实名认证后才能进入游戏。",Toast.LENGTH_LONG).show();

                }else{
                    HGRiskControlSystemCenter.getInstance().SSTrack("cancel_verified");
                    if(AuthenticationCenter.authenticationCompleteCallBack != null){
                        AuthenticationCenter.authenticationCompleteCallBack.AuthenticationCancle();

                    }
                    finish();
                }
            }
        });

        real_name = findViewById(MResource.getIdByName(this,"id","real_name"));
        id_card = findViewById(MResource.getIdByName(this,"id","id_card"));
        authentication_submit = findViewById(MResource.getIdByName(this,"id","authentication_submit"));
        authentication_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, then ID number, then agreement; the first one that
                // fails shows its toast and no request is sent. Values are not trimmed, so a field
                // holding only spaces passes.
                if(!real_name.getText().toString().equals("") && real_name.getText().toString() != null){
                    if(!id_card.getText().toString().equals("") && id_card.getText().toString() != null){
                        if (!is_agree){
                            Toast.makeText(activity,"请勾选同意认证服务!",Toast.LENGTH_LONG).show();
                            return;
                        }
                        // A failed put is only printed; the request is still sent with whatever
                        // the object holds.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_name",real_name.getText());
                            jsonObject.put("id_card",id_card.getText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // RequestCallbackHelper delivers the parsed outcome to onSuccess or
                        // onFailure below; the data argument is not read.
                        ApiRequest.realNameVerify(JsonConverter.toMap(jsonObject), new RequestCallbackHelper<StandardResponseModel<Object>, Object>() {
                            @Override
                            protected void onSuccess(Object data) {
                                // onSuccess never calls AuthenticationSuccess itself; that is left
                                // to getNetTime.
                                track(true);
                                // The shared static fields are set before getNetTime, so other
                                // modules see the user as verified at once.
                                RiskControlAppInfo.real_name = real_name.getText().toString();
                                RiskControlAppInfo.isrealName = true;
                                getNetTime();
                                Toast.makeText(activity,"实名认证成功",Toast.LENGTH_LONG).show();
                                TDTracker.setUserAttribute();
                                    // The screen closes right away, while the thread started by
                                    // getNetTime may still be running.
                                    finish();
                                }

                            @Override
                            protected void onFailure(String message) {
                                // A failed request leaves the screen open, so the user can correct
                                // the input and submit again.
                                track(false);
                                Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                                if(AuthenticationCenter.authenticationCompleteCallBack != null) {
                                    AuthenticationCenter.authenticationCompleteCallBack.AuthenticationFail();
                                }
                                }
                        });
                    }else{
                        Toast.makeText(activity,"身份证号码不能为空!",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(activity,"姓名不能为空!",Toast.LENGTH_LONG).show();
                }
            }
        });

        authentication_agree = findViewById(MResource.getIdByName(this,"id","authentication_agree"));
        authentication_agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the button background to match: chosen when
                // true, unchosen when false.
                is_agree = !is_agree;
                if(is_agree) {
                    authentication_agree.setBackground(MResource.getDrawableByName(activity, "drawable", "authentication_chooes"));
                    return;
                }
                authentication_agree.setBackground(MResource.getDrawableByName(activity, "drawable", "authentication_unchooes"));
            }
        });

    }

    // Compares the server date with the birth date in the ID number and reports 1 for adults, 0 for minors
    // (0 too when the date or the birth date cannot be read)
    private void getNetTime() {
        // Network I/O cannot run on the Android main thread, so the lookup runs on a new thread;
        // the callbacks below are invoked on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://www.baidu.com");
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getDate returns the response's Date header in milliseconds, or 0 when the
                    // header is absent; 0 gives year 1970, a negative difference, and result 0.
                    long serverTime = connection.getDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(serverTime);
                    String today = sdf.format(calendar.getTime());
                    // Characters at index 6 to 13 of the ID number are read as YYYYMMDD. A year
                    // difference of 19 gives 1 and one of 17 gives 0, without looking at month or
                    // day.
                    if (Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) > 18){
                        if(AuthenticationCenter.authenticationCompleteCallBack != null){
                            AuthenticationCenter.authenticationCompleteCallBack.AuthenticationSuccess(1);
                        }
                    } else if (Integer.parseInt(today.substring(0,4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) < 18){
                        if(AuthenticationCenter.authenticationCompleteCallBack != null){
                            AuthenticationCenter.authenticationCompleteCallBack.AuthenticationSuccess(0);
                        }
                    } else if(Integer.parseInt(today.substring(0,4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) == 18){
                        // With a difference of exactly 18 the month decides: today's month 6
                        // against birth month 5 gives 1, against birth month 7 gives 0.
                        if(Integer.parseInt(today.substring(5,7)) > Integer.parseInt(id_card.getText().toString().substring(10, 12))){
                            if(AuthenticationCenter.authenticationCompleteCallBack != null){
                                AuthenticationCenter.authenticationCompleteCallBack.AuthenticationSuccess(1);
                            }
                        }else if(Integer.parseInt(today.substring(5,7)) < Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
                            if(AuthenticationCenter.authenticationCompleteCallBack != null){
                                AuthenticationCenter.authenticationCompleteCallBack.AuthenticationSuccess(0);
                            }
                        }else if(Integer.parseInt(today.substring(5,7)) == Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
                            // The >= test counts the eighteenth birthday itself as adult: today's
                            // day 10 against birth day 10 gives 1, against birth day 11 gives 0.
                            if(Integer.parseInt(today.substring(8,10)) >= Integer.parseInt(id_card.getText().toString().substring(12, 14))){
                                if(AuthenticationCenter.authenticationCompleteCallBack != null){
                                    AuthenticationCenter.authenticationCompleteCallBack.AuthenticationSuccess(1);
                                }
                            }else {
                                if(AuthenticationCenter.authenticationCompleteCallBack != null){
                                    AuthenticationCenter.authenticationCompleteCallBack.AuthenticationSuccess(0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(AuthenticationCenter.authenticationCompleteCallBack != null){
                        AuthenticationCenter.authenticationCompleteCallBack.AuthenticationSuccess(0);
                    }
                }
            }
        }).start();
    }

    /**
     * Sends a submit_verified event whose status is true after a successful request and false
     * after a failed one.
     */
    public void track(boolean status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HGRiskControlSystemCenter.getInstance().SSTrack("submit_verified",jsonObject);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the back key's down event, with the same force rule as the close button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
            if(AuthenticationSetting.force){
                Toast.makeText(activity,"根据国家规定，必须实名认证后才能进入游戏。",Toast.LENGTH_LONG).show();
            }else{
                HGRiskControlSystemCenter.getInstance().SSTrack("cancel_verified");
                if(AuthenticationCenter.authenticationCompleteCallBack != null){
                    AuthenticationCenter.authenticationCompleteCallBack.AuthenticationCancle();
                }
                finish();
            }
        }
        return false;
    }


}
