/*
 * First-launch consent screen for the user agreement and privacy policy, used in Unity builds.
 * onCreate only fetches both links from the server. On success, the screen finishes at once if the
 * stored enablePrivacyAgreement flag is true; otherwise it inflates the notification_view layout
 * by name and wires its views in initView. A failed fetch shows a network error dialog whose retry
 * runs the same fetch again. Once the screen is shown, a toggle tracks agreement. Agree writes the
 * flag and finishes, Refuse finishes and exits the process, and the two links open through a view
 * intent.
 */
package com.cyvodex.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvodex.bean.PrivacyAgreement;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallbackHelper;
import com.cyvodex.utils.MResource;
import com.cyvodex.widget.NetworkErrorDialog;

//第一次打开应用弹出的合规界面，Unity打包时使用
public class U3DNotificationView extends Activity {
    /**
     * Alias of this Activity, so the anonymous listeners can pass it as a Context.
     */
    Activity activity = this;
    /**
     * Consent toggle state. It starts unchecked for each new instance and is persisted only when
     * Agree is pressed while it is true.
     */
    private boolean is_agree = false;
    /**
     * Both links stay empty until the fetch succeeds; the link views are bound only after that.
     */
    private String user_agreement_url = "";
    private String privacy_policy_url = "";

    private TextView notification_content;
    private TextView notification_user_agreement;
    private TextView notification_privacy_policy;
    private ImageView notification_chooes;
    private Button notification_refuse;
    private Button notification_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // No content view is set here, so nothing from the layout appears until the links arrive;
        // a pending or failing request shows no consent UI.
        getPrivacyAgreement();
    }

    //网络请求获取隐私政策和用户协议的链接
    private void getPrivacyAgreement() {
        // The helper routes a successful response's PrivacyAgreement to onSuccess, and both an
        // unsuccessful response and a transport error to onFailure.
        ApiRequest.getPrivacyAgreement(new RequestCallbackHelper<StandardResponseModel<PrivacyAgreement>, PrivacyAgreement>() {
            @Override
            protected void onSuccess(PrivacyAgreement privacyAgreement) {
                // 获取成功，隐藏网络异常弹框
                NetworkErrorDialog.hide();
                //获取隐私政策和用户协议的链接
                user_agreement_url = privacyAgreement.getUserAgreementUrl();
                privacy_policy_url = privacyAgreement.getPrivacyPolicyUrl();
                //读取缓存值，判断用户是否已同意过隐私协议
                if(!DataStoreUtils.getInstance().readValueBackBoolean(EDataStoreKey.enablePrivacyAgreement.name())){
                    //尚未同意，显示合规弹框的布局
                    setContentView(MResource.getIdByName(activity, "layout", "notification_view"));
                    // initView must follow setContentView, because it looks up views by id in the
                    // layout just inflated.
                    initView();
                } else{
                    //已同意，结束该activity
                    finish();
                }
            }

            //如果请求失败,弹框显示网络异常，如果点击重试，那么重新执行getPrivacyAgreement()实现逻辑
            @Override
            protected void onFailure(String errMsg) {
                if (U3DNotificationView.this.activity != null) {
                    // Retry is a method reference back to getPrivacyAgreement, so each retry
                    // issues a fresh request with a new callback; a later success hides the
                    // dialog.
                    NetworkErrorDialog.show(U3DNotificationView.this, U3DNotificationView.this :: getPrivacyAgreement);
                }
            }
        });
    }

    //绑定合规弹框界面的各组件
    public void initView(){
        // Ids are resolved by resource name at runtime through MResource, so the layout must
        // define views with these exact names.
        notification_content = findViewById(MResource.getIdByName(activity, "id", "notification_content"));
        // Lets long consent text scroll inside the TextView itself.
        notification_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        notification_user_agreement = findViewById(MResource.getIdByName(activity, "id", "notification_user_agreement"));
        notification_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(user_agreement_url);
            }
        });

        notification_privacy_policy = findViewById(MResource.getIdByName(activity, "id", "notification_privacy_policy"));
        notification_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(privacy_policy_url);
            }
        });

        notification_chooes = findViewById(MResource.getIdByName(activity, "id", "notification_chooes"));
        notification_chooes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag. For example, false becomes true and shows the
                // notification_chooes drawable; a second tap returns to false and shows
                // notification_unchooes.
                is_agree = !is_agree;
                if(is_agree){
                    findViewById(MResource.getIdByName(activity, "id", "notification_chooes")).setBackground(MResource.getDrawableByName(activity, "drawable", "notification_chooes"));
                } else{
                    findViewById(MResource.getIdByName(activity, "id", "notification_chooes")).setBackground(MResource.getDrawableByName(activity, "drawable", "notification_unchooes"));
                }
            }
        });

        notification_refuse = findViewById(MResource.getIdByName(activity, "id", "notification_refuse"));
        notification_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit(0) ends the whole process, not just this screen, so refusing closes
                // the host app.
                finish();
                System.exit(0);
            }
        });

        notification_agree = findViewById(MResource.getIdByName(activity, "id", "notification_agree"));
        notification_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the box is checked, Agree only shows a toast, so the stored flag is
                // written only after explicit consent.
                if(!is_agree){
                    Toast.makeText(activity, "请认真阅读用户协议及隐私政策并同意", Toast.LENGTH_LONG).show();
                } else{
                    // Storing true makes a later launch take the finish branch in onSuccess
                    // without showing the layout.
                    DataStoreUtils.getInstance().writeValue(EDataStoreKey.enablePrivacyAgreement.name(), true);
                    finish();
                }
            }
        });
    }

    //使用浏览器打开url
    public void openBrowser(String url) {
        // An implicit ACTION_VIEW intent lets the system choose an app that can display the parsed
        // URI.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
