/*
 * Process-wide singleton that wires the consent widgets of a layout already inflated in a
 * NotificationView host. initView stores the host, then binds the two links, the agreement toggle,
 * Refuse and Agree. Agreeing sets RiskControlAppInfo.complatePrivacyAgreement, records the click
 * time, persists enablePrivacyAgreement, starts the host's next activity, finishes the host and
 * broadcasts ComplatePrivacyAgreement. openBrowser shows a toast instead of opening links that are
 * empty or do not start with http.
 */
package com.cyvodex.privacyAgreement;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.event.EEventType;
import com.cyvodex.event.EventManager;
import com.cyvodex.notification.NotificationView;
import com.cyvodex.utils.MResource;
import com.cyvodex.utils.ToastHelper;

public class PrivacyAgreementView  {

    /**
     * Created eagerly on class load. Because it is a singleton, the toggle state and bound views
     * outlive any single host.
     */
    private static PrivacyAgreementView instance = new PrivacyAgreementView();

    /**
     * Epoch milliseconds of the accepted Agree click; in this class it is written only by the
     * Agree handler and starts at 0.
     */
    public static long notificationClickTime = 0;

    /**
     * 获取单例对象
     */
    public static PrivacyAgreementView getInstance() {
        return instance;
    }

    /**
     * initView does not reset this flag, so a later host starts with the toggle state the previous
     * one left.
     */
    private boolean is_agree = false;

    private TextView notification_content;
    private TextView notification_user_agreement;
    private TextView notification_privacy_policy;
    private ImageView notification_chooes;
    private Button notification_refuse;
    private Button notification_agree;

    /**
     * Host from the most recent initView call; the listeners and openBrowser use it for lookups,
     * toasts and starting activities.
     */
    private NotificationView activity;


    /**
     * Precondition: act must already show a layout with the named ids. Otherwise findViewById
     * returns null and the first setter call on that view fails.
     */
    public void initView(NotificationView act,String user_agreement_url,String privacy_policy_url){
        activity = act;
        notification_content = act.findViewById(MResource.getIdByName(act, "id", "notification_content"));
        notification_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        notification_user_agreement = act.findViewById(MResource.getIdByName(activity, "id", "notification_user_agreement"));
        notification_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(user_agreement_url);
            }
        });

        notification_privacy_policy = act.findViewById(MResource.getIdByName(activity, "id", "notification_privacy_policy"));
        notification_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(privacy_policy_url);
            }
        });

        notification_chooes = act.findViewById(MResource.getIdByName(activity, "id", "notification_chooes"));
        notification_chooes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag. For example, false becomes true and shows
                // notification_chooes; another tap returns to false and shows
                // notification_unchooes.
                is_agree = !is_agree;
                if(is_agree){
                    activity.findViewById(MResource.getIdByName(activity, "id", "notification_chooes")).setBackground(MResource.getDrawableByName(activity, "drawable", "notification_chooes"));
                } else{
                    activity.findViewById(MResource.getIdByName(activity, "id", "notification_chooes")).setBackground(MResource.getDrawableByName(activity, "drawable", "notification_unchooes"));
                }
            }
        });

        notification_refuse = act.findViewById(MResource.getIdByName(activity, "id", "notification_refuse"));
        notification_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Finishing and then calling System.exit(0) ends the whole process, so refusing closes
            // the app.
            activity.finish();
                System.exit(0);

            }
        });

        notification_agree = act.findViewById(MResource.getIdByName(activity, "id", "notification_agree"));
        notification_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree only shows a toast until the toggle is checked, so nothing is recorded
                // without consent.
                if(!is_agree){
                    Toast.makeText(activity, "请认真阅读用户协议及隐私政策并同意", Toast.LENGTH_LONG).show();
                } else{
                    // The in-memory flag, timestamp and stored flag are all set before navigating.
                    // The broadcast comes last, after the host has started finishing.
                    RiskControlAppInfo.complatePrivacyAgreement = true;

                    PrivacyAgreementView.notificationClickTime = System.currentTimeMillis();
                    DataStoreUtils.getInstance().writeValue(EDataStoreKey.enablePrivacyAgreement.name(), true);
                    // The NotificationView subclass supplies the class of the screen that opens
                    // after consent.
                    Intent intent = new Intent(activity, activity.getNextAcitivity());
                    activity.startActivity(intent);
                    activity.finish();
                    EventManager.getInstance().broadcastMessage(EEventType.ComplatePrivacyAgreement, null);
                }
            }
        });

    }

    public void openBrowser(String url) {
        // url不合法时的处理
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            ToastHelper.with(activity).text("url is error!").show();

            return;
        }


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
