/*
 * Process-wide holder of environment switches, endpoint URLs, counters, user, device and ad
 * attributes, almost all as mutable public static fields that other code reads and writes
 * directly. The isDebug string selects which URL of each test/online pair the three URL getters
 * return, so it must be set before they are called. A lazily created singleton carries the only
 * instance state, the cached android_id and a placement list; getSSID fills the id on its first
 * successful read.
 */
package com.cyvodex.bean;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class RiskControlAppInfo {

    /**
     * Created on the first getInstance call; the method is synchronized so concurrent first calls
     * still yield a single object.
     */
    private static RiskControlAppInfo instance;

    public static synchronized RiskControlAppInfo getInstance() {
        if (instance == null) {
            instance = new RiskControlAppInfo();
        }
        return instance;
    }

    public static String debug_report_url = "https://report-debug.example/";
    public static String release_report_url = "https://report.example/";

    public static String test_url = "https://api-test.example/";
    public static String online_url = "https://api.example/";

    /**
     * isDebug "0" picks online_url; "1" and any other value fall back to test_url. isDebug must
     * not be null, since equals is called on it.
     */
    public static String getURL() {
        if (isDebug.equals("0")) {
            return online_url;
        } else if (isDebug.equals("1")) {
            return test_url;
        }
        return test_url;
    }

    /**
     * Same choice for the report endpoint: only "0" gives the release URL, and every other value
     * gives the debug one.
     */
    public static String getReportURL() {
        if (isDebug.equals("0")) {
            return release_report_url;
        } else if (isDebug.equals("1")) {
            return debug_report_url;
        }
        return debug_report_url;
    }

    public static String withdrawa_test_url = "https://withdraw-test.example/";
    public static String withdrawa_online_url = "https://withdraw.example/";

    /**
     * Unlike the other two getters, a value other than "0" or "1" yields an empty string rather
     * than the test URL.
     */
    public static String getWithdrawaURL() {
        if (isDebug.equals("0")) {
            return withdrawa_online_url;
        } else if (isDebug.equals("1")) {
            return withdrawa_test_url;
        }
        return "";
    }

    public static int open_screen_count;//启动次数
    public static int insert_screen_count;//插屏次数
    public static int information_stream_count;//信息流次数
    public static int incentive_video_count;//激励视频播放次数

    /**
     * Read by getURL, getReportURL and getWithdrawaURL on every call, so changing it switches the
     * endpoints used by later calls.
     */
    public static String isDebug = "0";//参数环境变量
    public static String user_id = "";
    public static String session_id = "";
    public static boolean is_first_time_track = true;
    public static String token = "";

    public static boolean is_init = false;

    public static boolean is_new_uesr = false;
    public static long new_register_time = 0;

    public static String appVersion = ""; //游戏版本号

    public static String thinking_distinct_id = "";
    public static String ad_account = "";
    public static String product_name = "";
    public static String media_account = "";
    public static String delivery_channel = "";
    public static String adgroup_name = "";
    public static String adcreative_id = "";
    public static String adplan_name = "";
    public static String behavior_name = "";
    public static String wx_commercial_tenant = "";
    public static String abtest_id = "";
    public static String abtest_id2 = "";
    public static String order_id = "";
    public static String risk_control_system_version = "";
    public static String jpush_registration_id = "";

    public static double ad_scene_id_ecpm = 0.00;

    public static SDKParams sdkParams = null;
    //隐私协议
    public static String user_agreement_url = "";
    public static String privacy_policy_url = "";
    public static int privacy_agreement_status = 1;
    public static String isPermissionPopup = "0";
    public static boolean complatePrivacyAgreement = false;//是否阅读了隐私协议
    public static boolean complaterequestPermissions = false;//是否权限均获取

    //用户属性
    public static String created_at = "";    //#账号注册时间
    public static String register_time = "";
    public static String real_name = "";        //#是否已经实名验证
    public static boolean isrealName = false;        //#是否已经实名验证
    public static String mediation = "topon";
    public static String wechat_id = ""; //#微信openid
    public static String phone_number = ""; //#手机号
    public static String first_ad = ""; //#第一次播放广告时间
    public static String last_ad = "";
    public static String ad_total = "";//#广告播放总次数
    public static String total_points = "";
    public static String withdraw_total = "";//#累计提现次数
    public static String amount_total = "";//#累计提现金额
    public static String current_level = "";//#当前游戏等级
    public static String total_duration = ""; //#在线时长
    public static String placement_id = "";//广告位信息

    public static long enter_game_time = 0;

    public static String bundleId = "";//包名
    public static String os = "Android";
    /**
     * An instance field, unlike its neighbours; reached through getInstance it acts as one shared
     * cache filled by getSSID.
     */
    public String android_id = ""; //唯一ID
    public static String deviceId = "";
    public static String osVersion = "";
    public static String osVersionName = "";
    public static String channel = "";
    public static String msa_oaid = "";
    public static String imei = "";
    public static String versionName = "";
    public static String ad_ecpm;
    public static String ad_ecpm_estimate = "";//预估ecpm
    public static Boolean is_first_day = false; //标记是注册当天
    public static String shuzilm_queryId = ""; //数字联盟设备指纹接口queryId
    public static String ad_scene_id = "";
    public static double ecpmInclude =3000.00;//ecpm阈值

    public List<Map<String,String>> placementIdList;

    /**
     * Returns the cached id. Only while the cache is empty and a context is given does it query
     * the content resolver under the ANDROID_ID key. An empty result is stored as "", so a later
     * call with a context tries again, and a null context just returns the current cache.
     */
    public String getSSID(Context context) {
        if (context != null && TextUtils.isEmpty(android_id)) {
            android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // Normalises a null lookup result to "" so this path does not return null.
            if (TextUtils.isEmpty(android_id)) {
                android_id = "";
            }
        }
        return android_id;
    }

}
