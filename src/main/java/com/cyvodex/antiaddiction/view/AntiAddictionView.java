/*
 * Full-screen block page that shows the next holiday date cached by AntiAddictionCenter and a
 * fixed time of 20:00. Its confirm button notifies the stored callback of the forced logout and
 * shows a toast. Five seconds later, System.exit(0) ends the process.
 */
package com.cyvodex.antiaddiction.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvodex.antiaddiction.AntiAddictionCenter;
import com.cyvodex.utils.MResource;
import com.cyvodex.utils.ToastHelper;

import java.util.Timer;
import java.util.TimerTask;

public class AntiAddictionView extends Activity {
    Button confirm;
    TextView year, month, day, hour, minute;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "antiaddiction_view"));
        initView();
    }

    /**
     * Created on the first confirm tap only, so repeated taps schedule a single exit, though the
     * callback and toast repeat on every tap.
     */
    Timer timer;
    public void initView() {
        confirm = findViewById(MResource.getIdByName(this, "id", "confirm"));
        // The callback is notified before the exit is scheduled, which gives the host up to 5000
        // ms to react.
        confirm.setOnClickListener(v -> {
            if(AntiAddictionCenter.antiAddictionCompleteCallBack != null){
                AntiAddictionCenter.antiAddictionCompleteCallBack.AntiAddictionForcedOffline();
            }
            ToastHelper.with(this).text("5秒后自动退出应用！").show();
            if(timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 关闭应用
                        System.exit(0);
                    }
                }, 5 * 1000);
            }
        });
        year = findViewById(MResource.getIdByName(this, "id", "year"));
        // These static fields are filled by AntiAddictionCenter's successful parse; they are null
        // if no parse has succeeded yet in this process.
        year.setText(AntiAddictionCenter.next_holiday_year);
        month = findViewById(MResource.getIdByName(this, "id", "month"));
        month.setText(AntiAddictionCenter.next_holiday_month);
        day = findViewById(MResource.getIdByName(this, "id", "day"));
        day.setText(AntiAddictionCenter.next_holiday_day);
        hour = findViewById(MResource.getIdByName(this, "id", "hour"));
        // Hour and minute are fixed text, not derived from server data.
        hour.setText("20");
        minute = findViewById(MResource.getIdByName(this, "id", "minute"));
        minute.setText("00");
    }
}
