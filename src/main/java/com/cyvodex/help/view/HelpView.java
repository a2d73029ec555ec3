/*
 * Full-screen activity that collects feedback text and a phone number, checks both locally and
 * sends them with ApiRequest.feedback. Opening the screen records a "feedback" tracking event.
 * Each submission outcome records "submit_feedback" with a status flag, notifies HelpCenter's
 * static callback if one is set, and shows a toast. Only success closes the screen; after a
 * failure it stays open so the user can try again.
 */
package com.cyvodex.help.view;

import android.app.Activity;
import android.os.Bundle;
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
import com.cyvodex.help.HelpCenter;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallbackHelper;
import com.cyvodex.utils.MResource;

import org.json.JSONObject;

public class HelpView extends Activity {

    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these calls come before the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        // Resolves the layout id from its name through MResource.
        setContentView(MResource.getIdByName(this, "layout", "help_view"));
        HGRiskControlSystemCenter.getInstance().SSTrack("feedback");
        initView();
    }

    private ImageView help_back;
    private EditText help_content;
    private EditText help_phone;
    private Button help_submit;

    public void initView() {
        help_back = findViewById(MResource.getIdByName(this, "id", "help_back"));
        help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        help_content = findViewById(MResource.getIdByName(this, "id", "help_content"));
        help_phone = findViewById(MResource.getIdByName(this, "id", "help_phone"));
        help_submit = findViewById(MResource.getIdByName(this, "id", "help_submit"));
        help_submit.setOnClickListener(view -> {
            // Counts the raw, untrimmed text, so spaces count too; e.g. nine characters shows this
            // toast and sends nothing.
            if (help_content.getText().toString().length() < 10) {
                Toast.makeText(activity, "请输入不少于10个字的内容", Toast.LENGTH_LONG).show();
            } else {
                // Only the length is checked and it must be exactly 11 characters; a 10-digit
                // entry is rejected whatever it contains.
                if (help_phone.getText().toString().length() != 11) {
                    Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                } else {
                    // Sends the stored user id together with the phone number and content; the
                    // callback below handles either outcome.
                    ApiRequest.feedback(RiskControlAppInfo.user_id, help_phone.getText().toString(), help_content.getText().toString(), new RequestCallbackHelper<StandardResponseModel<Object>, Object>() {
                        @Override
                        protected void onSuccess(Object data) {
                            JSONObject params = new JSONObject();
                            try {
                                // put can throw JSONException, hence the try; if it fails, the
                                // event is still tracked with fewer keys.
                                params.put("status", true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            HGRiskControlSystemCenter.getInstance().SSTrack("submit_feedback", params);
                            if (HelpCenter.helpCompleteCallBack != null) {
                                HelpCenter.helpCompleteCallBack.HelpSuccess();
                            }
                            Toast.makeText(activity, "发送成功，感谢您的反馈", Toast.LENGTH_LONG).show();
                            HelpView.this.finish();
                        }

                        @Override
                        protected void onFailure(String message) {
                            JSONObject params = new JSONObject();
                            try {
                                params.put("status", false);
                                // Failure events also carry the current time in milliseconds as a
                                // string, while success events do not.
                                params.put("actiontime", Long.toString(System.currentTimeMillis()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            HGRiskControlSystemCenter.getInstance().SSTrack("submit_feedback", params);
                            if (HelpCenter.helpCompleteCallBack != null) {
                                HelpCenter.helpCompleteCallBack.HelpFail();
                            }
                            // Shows the message passed to onFailure unchanged.
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

}
