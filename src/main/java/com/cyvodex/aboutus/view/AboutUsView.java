/*
 * Shows a full-screen about page built from the host app's own package data. The icon, label and
 * version name come from PackageManager, and every layout and view ID is resolved by name through
 * MResource. The back arrow closes the activity. The two rows pass AboutUsSetting's agreement and
 * privacy URLs to openBrowser, which checks each one before handing it to an external viewer.
 */
package com.cyvodex.aboutus.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvodex.aboutus.bean.AboutUsSetting;
import com.cyvodex.utils.MResource;
import com.cyvodex.utils.StringUtil;

public class AboutUsView extends Activity {

    Activity activity = this;
    private ImageView about_us_back;
    private ImageView about_us_icon;
    private TextView about_us_title;
    private TextView about_us_name;
    private TextView about_us_version;
    private RelativeLayout about_us_user_agreement;
    private RelativeLayout about_us_privacy_policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why this call and the
        // flags come before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        setContentView(MResource.getIdByName(activity, "layout", "about_us_view"));

        initView();
    }

    /**
     * Reads the package info once, so the title, name, icon and version reflect the installed
     * package as it was when the screen was created.
     */
    public void initView(){

        // Fallbacks used when the package lookup fails: an empty name and version and a null icon.
        // With these, the views are still filled instead of the method aborting.
        String name = "";
        Drawable drawable = null;
        String version = "";

        try {
            // The ApplicationInfo is fetched twice, once for the label and once for the icon. A
            // NameNotFoundException in any of the three lookups skips the lookups after it, and
            // those values keep their fallbacks.
            name = getPackageManager().getApplicationInfo(getPackageName(), 0).loadLabel(getPackageManager()).toString();
            drawable = getPackageManager().getApplicationInfo(getPackageName(), 0).loadIcon(getPackageManager());
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

//        返回
        about_us_back = findViewById(MResource.getIdByName(activity, "id", "about_us_back"));
        about_us_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

//        应用图标
        about_us_icon = findViewById(MResource.getIdByName(activity, "id", "about_us_icon"));
        about_us_icon.setImageDrawable(drawable);

        about_us_title = findViewById(MResource.getIdByName(activity, "id", "about_us_title"));
        // Example: with an app label of Demo the title reads 关于Demo.
        about_us_title.setText(String.format("关于%s", name));

//        应用名称
        about_us_name = findViewById(MResource.getIdByName(activity, "id", "about_us_name"));
        about_us_name.setText(name);

//        应用版本
        about_us_version = findViewById(MResource.getIdByName(activity, "id", "about_us_version"));
        // String.format writes a null versionName as the text null, so the row can read Version
        // null.
        about_us_version.setText(String.format("Version %s", version));

//        用户协议点击
        about_us_user_agreement = findViewById(MResource.getIdByName(activity, "id", "about_us_user_agreement"));
        about_us_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time rather than during setup, so later changes to
                // AboutUsSetting take effect without reopening the screen.
                String url = AboutUsSetting.user_agreement_url;
                openBrowser(url);
            }
        });

//        隐私政策点击
        about_us_privacy_policy = findViewById(MResource.getIdByName(activity, "id", "about_us_privacy_policy"));
        about_us_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = AboutUsSetting.privacy_policy_url;
                openBrowser(url);
            }
        });
    }

    /**
     * 打开浏览器
     * @param url
     */
    public void openBrowser(String url) {

        // Any string that StringUtil.isHttpUrl rejects only produces a short toast, and no intent
        // is sent.
        if(!StringUtil.isHttpUrl(url)){
            Toast.makeText(activity, "不是正常url地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // An implicit VIEW intent with the URL as its data lets the system pick the handling app.
        // It is started from this activity, so it needs no NEW_TASK flag.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

}
