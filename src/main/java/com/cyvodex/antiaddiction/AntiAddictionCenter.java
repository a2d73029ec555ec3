/*
 * Runs the play-time check. initAntiAddiction stores the activity and callback, requests holiday
 * data from the server and reports success or failure through the callback. It also caches the
 * next holiday's date parts in static fields, which AntiAddictionView displays. When
 * data.isWhetherAsult() is false, the block screen opens at once. The one exception is the 20
 * o'clock hour of a holiday, when a Timer delays the screen until 21:00. When that flag is true,
 * nothing is shown.
 */
package com.cyvodex.antiaddiction;

import android.app.Activity;
import android.content.Intent;

import com.cyvodex.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.cyvodex.antiaddiction.view.AntiAddictionView;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.bean.StatutoryHolidays;
import com.cyvodex.log.Logger;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallbackHelper;
import com.cyvodex.thinkingSdk.TDTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AntiAddictionCenter {

    /**
     * Lazily created singleton: getInstance builds it under the class lock on the first call, so
     * concurrent first calls get one shared instance.
     */
    private static AntiAddictionCenter instance;
    Activity activity;

    public static AntiAddictionCenter getInstance(){

        synchronized (AntiAddictionCenter.class) {
            if(instance == null){
                instance = new AntiAddictionCenter();
            }
        }
        return instance;
    }

    /**
     * These are written only after a successful date parse. Until then they stay null, and
     * AntiAddictionView shows whatever they hold.
     */
    public static String next_holiday_year;
    public static String next_holiday_month;
    public static String next_holiday_day;

    /**
     * Static so AntiAddictionView can reach it for the forced-offline notice; each
     * initAntiAddiction call replaces the previous callback.
     */
    public static AntiAddictionCompleteCallBack antiAddictionCompleteCallBack;
    /**
     * 初始化反沉迷
     *
     * @param activity activity
     * @param antiAddictionCompleteCallBack callback
     */
    public void initAntiAddiction(Activity activity, AntiAddictionCompleteCallBack antiAddictionCompleteCallBack) {

        this.activity = activity;
        AntiAddictionCenter.antiAddictionCompleteCallBack = antiAddictionCompleteCallBack;

        ApiRequest.getStatutoryHolidays(new RequestCallbackHelper<StandardResponseModel<StatutoryHolidays>, StatutoryHolidays>() {
            @Override
            protected void onSuccess(StatutoryHolidays data) {

                // Success is reported before parsing, so the callback fires even if the date below
                // fails to parse.
                if(antiAddictionCompleteCallBack != null){
                    antiAddictionCompleteCallBack.AntiAddictionInitSuccess();
                }

                // getNextTime is parsed as yyyy-MM-dd in the device's default time zone. On a
                // ParseException the three static fields keep their previous values.
                SimpleDateFormat outSDF   = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault());
                Date    date;
                try {
                    date = outSDF.parse(data.getNextTime());
                    if(date != null) {
                        Calendar calendar  = Calendar.getInstance();
                        calendar.setTime(date);
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so January's 0 becomes 1. The values are
                        // stored without leading zeros, so month 3 and day 5 become 3 and 5.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        next_holiday_year = String.valueOf(year);
                        next_holiday_month = String.valueOf(month);
                        next_holiday_day = String.valueOf(day);
                    }
                } catch (ParseException e) {
                    Logger.e(e);
                }

                // Blocking happens only when isWhetherAsult is false; otherwise the method ends
                // after caching the date.
                if(!data.isWhetherAsult()){
                    if(data.isHoliday()){

                        // getCurrentTime is in seconds and is converted to milliseconds. The hour
                        // is then read in the device's default time zone.
                        Date current = new Date(TimeUnit.SECONDS.toMillis(data.getCurrentTime()));

                        Calendar c = Calendar.getInstance();
                        c.setTime(current);
                        // Within the 20 o'clock hour of a holiday, the block is postponed to
                        // 21:00. At any other hour, holiday or not, it is shown at once.
                        if(c.get(Calendar.HOUR_OF_DAY) == 20){
                            // now is captured before the fields change, so diff counts from the
                            // exact server time. Example: at 20:45:30.000 the closing time is
                            // 21:00:00.000, which gives a diff of 870000 ms.
                            Date       now          = c.getTime();

                            c.set(Calendar.HOUR_OF_DAY, 21);
                            c.clear(Calendar.MINUTE);
                            c.clear(Calendar.SECOND);
                            c.clear(Calendar.MILLISECOND);

                            Date                closingTime = c.getTime();
                            long                diff        = closingTime.getTime() - now.getTime();

                            forcedOfflineCountdown(activity, diff);

                        }else{
                            showView(activity);
                        }
                    }else{
                        showView(activity);
                    }
                }

            }

            @Override
            protected void onFailure(String message) {
                if(antiAddictionCompleteCallBack != null){
                    antiAddictionCompleteCallBack.AntiAddictionInitFail();
                }
            }
        });


    }

    /**
     * 强行下线倒计时
     * @param activity
     * @param diff
     */
    public void forcedOfflineCountdown(Activity activity, long diff){
        // Each call creates a fresh Timer. Its task runs on the timer's background thread after
        // diff milliseconds and opens the block screen from that thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                showView(activity);

            }
        }, diff);
    }

    /**
     * 显示提示view
     * @param activity
     */
    public void showView(Activity activity){
    //    thinking sdk 埋点
        TDTracker.antiAddiction();
        // Explicit intent started from the activity passed in, which is the one stored at init.
        Intent intent = new Intent(activity, AntiAddictionView.class);
        activity.startActivity(intent);
    }

}
