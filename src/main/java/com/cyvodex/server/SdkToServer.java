/*
 * Builds one behaviour report for an SDK event and hands it to the backend API. reportToServer
 * turns an ad display into a numbered event code with the current eCPM estimate and placement id,
 * or turns any other event into code 5. It then nests a block of device and app identifiers read
 * from the shared RiskControlAppInfo state and from DeviceUtil. The finished JSONObject is
 * converted to a map by JsonConverter and passed to ApiRequest.hotCloudKeyBehaviorReport.
 */
package com.cyvodex.server;

import android.app.Activity;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.server.callback.AdShowTimesCallBack;
import com.cyvodex.server.utils.DeviceUtil;
import com.cyvodex.utils.JsonConverter;

import org.json.JSONObject;

/***
 * 告诉后台  SDK的一些方法 等一系列事件 方便 后台回调
 */
public class SdkToServer {
    public static String AD_EMPTY = "";


    //广告类型
    public static String AD_Splash = "open_screen";         //开屏广告
    public static String AD_FeedAd = "information_stream";  //信息流
    public static String AD_InterstitialFull = "insert_screen"; //插屏
    public static String AD_Reward = "incentive_video";         //激励视屏


    //安卓端事件
    public static String EVENT_PASSED = "passed";                //门槛事件
    public static String EVENT_AD_PLAY = "ad_play";              //广告展示
    public static String EVENT_WITHDRAW = "withdraw";            //提现


    /**
     * Activity activity,上下文
     * String event，事件
     * String target 事件目标（ad_play 时为广告类型）
     */
    public static void reportToServer(Activity activity, String event, String
            target, AdShowTimesCallBack adShowTimesCallBack) {
        // Outer report object; it is still sent when building fails part way, because the catch
        // below only prints the error.
        JSONObject hot_report = new JSONObject();

        try {
            JSONObject hot_cloud_key_behavior_report = new JSONObject();
            // A null event throws here inside the try, so the report still goes out, but empty.
            if (event.equals("ad_play")) {
                // The case labels equal the AD_* constant values: target "information_stream"
                // gives event 4, and any unlisted target falls back to 3, the same code as
                // "incentive_video".
                switch (target) {
                    case "open_screen":
                        hot_report.put("event", 1);
                        break;
                    case "insert_screen":
                        hot_report.put("event", 2);
                        break;
                    case "incentive_video":
                        hot_report.put("event", 3);
                        break;
                    case "information_stream":
                        hot_report.put("event", 4);
                        break;
                    default:
                        hot_report.put("event", 3);
                        break;
                }
                // eCPM and placement come from RiskControlAppInfo static fields at call time and
                // are not passed in by the caller.
                hot_report.put("ecpm", RiskControlAppInfo.ad_ecpm_estimate);
                hot_report.put("ad_scene_id", RiskControlAppInfo.placement_id);
                hot_report.put("ad_type", target);
                hot_cloud_key_behavior_report.put("what", "ad_play");
            } else {
                // Every non-ad event shares code 5; the event name itself travels in "type".
                hot_report.put("event", 5);
                hot_report.put("ad_type", "");
                hot_cloud_key_behavior_report.put("what", "other");
                hot_report.put("type", event);
            }
            hot_cloud_key_behavior_report.put("deviceid", RiskControlAppInfo.deviceId);
            hot_cloud_key_behavior_report.put("imei", RiskControlAppInfo.imei);
            hot_cloud_key_behavior_report.put("androidid", RiskControlAppInfo.getInstance().getSSID(activity));
            hot_cloud_key_behavior_report.put("oaid", RiskControlAppInfo.msa_oaid);
            hot_cloud_key_behavior_report.put("bundleid", activity.getApplication().getPackageName());
            hot_cloud_key_behavior_report.put("ip", DeviceUtil.getIpAddress(activity));
            hot_cloud_key_behavior_report.put("ipv6", DeviceUtil.validateV6());
            // The time zone is a fixed string and is not read from the device.
            hot_cloud_key_behavior_report.put("tz", "+8");
            hot_cloud_key_behavior_report.put("ryosversion", RiskControlAppInfo.osVersionName);
            hot_cloud_key_behavior_report.put("app_version", RiskControlAppInfo.appVersion);
            hot_cloud_key_behavior_report.put("lib_version", "3.0.2");
            // Milliseconds since the epoch.
            hot_cloud_key_behavior_report.put("timestamp", System.currentTimeMillis());
            hot_cloud_key_behavior_report.put("isreyundefaultevent", "1");
            hot_report.put("hot_cloud_key_behavior_report", hot_cloud_key_behavior_report);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The report is handed over as a map, and ApiRequest does the sending.
        ApiRequest.hotCloudKeyBehaviorReport(JsonConverter.toMap(hot_report));

    }

}
