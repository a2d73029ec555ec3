/*
 * Wraps an analytics client for the app: static helpers take an event name from the constants
 * below plus property values, build a JSONObject or HashMap, and pass it to the
 * MQAnalyticsSDK.getInstance() object, to HGRiskControlSystemCenter.SSTrack, or to MQAttribute
 * objects that report themselves. Device facts come from BuriedPointPublicAttribute and account
 * facts from static fields of RiskControlAppInfo, so whatever those fields hold at call time is
 * what gets sent. getJSONObjectByMap and the two addValueToMap overloads are the shared building
 * blocks: most helpers fill a HashMap, filter empty values, then convert it. The class keeps no
 * state of its own.
 */
package com.cyvodex.thinkingSdk;

import android.content.Context;
import android.text.TextUtils;

import com.cyvodex.App;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.utils.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the String constants are the event names that several helpers below
 * pass as the event name.
 */
public class TDTracker {
    //start_withdrawing 发起提现
    public static final String START_WITHDRAWING="start_withdrawing";
    //发起提现结果 withdrawal_result
    public static final String WITHDRAWAL_RESULT="withdrawal_result";
    //应用打开事件
    public static final String MQ_APP_LAUNCH_EVENT = "app_launch";
    //应用关闭事件
    public static final String MQ_APP_END_EVENT = "app_end";
    //注册成功事件
    public static final String MQ_REGISTER_SUCCESS_EVENT = "register_success";
    //开始广告加载通知
    public static final String MQ_AD_START_UNIT_REQUEST = "ad_start_unit_request";
    //广告加载通知回调事件
    public static final String MQ_AD_UNIT_REQUEST = "ad_unit_request";
    //广告曝光事件
    public static final String MQ_AD_IMPRESSION = "ad_impression";
    //广告点击事件
    public static final String MQ_AD_CLICK_EVENT = "ad_click";
    //激励视频奖励事件
    public static final String MQ_AD_REWARDED_EVENT = "ad_rewarded";
    //广告关闭事件
    public static final String MQ_AD_CLOSE_EVENT = "ad_close";
    //是否同意隐私协议事件
    public static final String MQ_ISAGREE_PRIVACY_EVENT = "is_agree_privacy";
    //是否同意权限申请事件
    public static final String MQ_ISAGREE_PERMISSION_EVENT = "is_agree_permission";
    //是否提交权限申请事件
    public static final String MQ_GET_PERMISSION_EVENT = "get_permission";
    //使用数聚事件上报
    public static final String MQ_USE_DIGITALUNION_EVENT = "use_digital_union";
    //防沉迷事件
    public static final String MQ_ANTI_ADDICTION_EVENT = "anti_addiction";
    //提交反馈事件
    public static final String MQ_SUBMIT_FEEDBACK_EVENT = "submit_feedback";
    public static final String MQ_FEEDBACK_EVENT = "feedback";
    //隐私协议通告
    public static final String MQ_PRIVACY_AGREEMENT_EVENT = "privacy_agreement";
    //主页面启动事件
    public static final String APP_HOMEPAGE = "app_homepage";
    //用户退出登录事件
    public static final String MQ_APP_LOGOUT_EVENT = "app_logout";
    //账号实名信息提交事件
    public static final String MQ_VERIFIED_EVENT = "verified";
    //提交实名信息事件
    public static final String MQ_SUBMIT_VERIFIED_EVENT = "submit_verified";
    //取消实名信息事件
    public static final String MQ_CANCEL_VERIFIED_EVENT = "cancel_verified";


    /*
     *初始化SDK
     */
    public static void initThinkingDataSDK(Context appContext, String _TA_APP_ID, String _TA_SERVER_URL){
        // Only turns debug mode off on the object returned by MQAnalyticsSDK.getInstance(), which
        // the tracking helpers below also call through.
        MQAnalyticsSDK.getInstance().setDebugMode(false);
    }

    /**
     * Copies each map entry into a new JSONObject; properties must not be null, since entrySet()
     * is called on it. With Android's org.json, put with a null value just removes that key, so
     * null entries vanish. An empty map yields an empty object.
     */
    public static JSONObject getJSONObjectByMap(HashMap<String, Object> properties){
        JSONObject jsonObject = new JSONObject();
    try {
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
    } catch (JSONException ex) {
        // A JSONException, for example from a NaN or infinite Double, ends the loop: entries
        // already copied stay and the rest are lost, in HashMap's unspecified order, and the
        // caller gets the partial object with no sign of the loss.
        ex.printStackTrace();
    }
        return jsonObject;
    }

    /**
     * Builds a one-entry JSONObject; a null key makes put throw JSONException, which is only
     * printed, and an empty object is returned.
     */
    public static JSONObject getJSONObjectWithKV(String key,Object value){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key,value);
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return jsonObject;
    }

    //自定义新事件 一个key ，一个value
    public static void trackCustomEvent(String eventName,String name, String value){
        HashMap<String, Object> properties = new HashMap<>();
        // The caller's name and value are stored under the fixed keys AA_key and AA_value, not as
        // a key of their own: trackCustomEvent("e", "level", "5") sends
        // {"AA_key":"level","AA_value":"5"} under event e.
        properties.put("AA_key", name);
        properties.put("AA_value", value);
        JSONObject jsonObject = getJSONObjectByMap(properties);
        MQAnalyticsSDK.getInstance().track(eventName, jsonObject);
    }

    //自定义新事件
    public static void trackEvent(String eventName, HashMap<String, Object> eventKV) {
        // eventKV must be non-null; it goes through getJSONObjectByMap, so null values are
        // dropped.
        JSONObject jsonObject = getJSONObjectByMap(eventKV);
        MQAnalyticsSDK.getInstance().track(eventName, jsonObject);
    }

    //自定义新事件
    public static void trackEvent(String eventName) {
        // Uses the one-argument track, so no property JSON is built.
        MQAnalyticsSDK.getInstance().track(eventName);
    }

    //公共属性
    public static void superProperties(HashMap<String, Object> proMap){
		// Unlike the event helpers, the map is passed on as is, with no JSON conversion and no
		// null filtering here.
		MQAnalyticsSDK.getInstance().setSuperProperties(proMap);
    }

    //应用打开事件埋点 设备品牌、型号、系统版本
    public static void AppLaunchTrack() {
        JSONObject launchJson = new JSONObject();
        // If any getter or put throws, the remaining fields are skipped, but the event is still
        // sent below with the fields collected so far.
        try {
            launchJson.put("equipment_brand", BuriedPointPublicAttribute.getManufacturer());
            launchJson.put("device_model", BuriedPointPublicAttribute.getModel());
            launchJson.put("system_version", BuriedPointPublicAttribute.getPhoneSystemVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MQAnalyticsSDK.getInstance().track(MQ_APP_LAUNCH_EVENT, launchJson);
    }

    //应用关闭事件埋点，参数duration 使用时长
    public static void AppEndTrack(long duration){
        JSONObject endJson = new JSONObject();
        try {
            endJson.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Routed through HGRiskControlSystemCenter.SSTrack rather than MQAnalyticsSDK, and placed
        // outside the try, so an exception from that call reaches the caller.
        HGRiskControlSystemCenter.getInstance().SSTrack(MQ_APP_END_EVENT, endJson);
    }

    //账号属性设置 real_name、wechat_id
    public static void setUserAttribute(){
        HashMap<String, Object> properties = new HashMap<>();
        //是否通过实名信息
        properties.put("real_name", RiskControlAppInfo.isrealName);
        properties.put("wechat_id", RiskControlAppInfo.wechat_id);
        JSONObject jsonObject = getJSONObjectByMap(properties);
        MQAnalyticsSDK.getInstance().user_set(jsonObject);
    }

    //只首次设置账号属性
    public static void onceUserAttribute() {
        HashMap<String, Object> properties = new HashMap<>();
        // Each field is added only when TextUtils.isEmpty is false, so null and "" are both
        // skipped; if every field is empty, an empty JSONObject is still passed to user_setOnce.
        if (!TextUtils.isEmpty(RiskControlAppInfo.shuzilm_queryId)) {
            properties.put("digital_unoin_id", RiskControlAppInfo.shuzilm_queryId);
        }
        if (!TextUtils.isEmpty(RiskControlAppInfo.register_time)) {
            properties.put("register_time", RiskControlAppInfo.register_time);
        }
        if (!TextUtils.isEmpty(RiskControlAppInfo.phone_number)) {
            properties.put("phone_number", RiskControlAppInfo.phone_number);
        }
        // getIp() is read twice, once for the check and once for the value, and the address
        // current at this call is stored as register_ip.
        if (!TextUtils.isEmpty(BuriedPointPublicAttribute.getIp())) {
            properties.put("register_ip", BuriedPointPublicAttribute.getIp());
        }
        if (!TextUtils.isEmpty(RiskControlAppInfo.user_id)) {
            properties.put("user_id", RiskControlAppInfo.user_id);
        }
        if (!TextUtils.isEmpty(RiskControlAppInfo.first_ad)) {
            properties.put("first_ad", RiskControlAppInfo.first_ad);
        }
        if (!TextUtils.isEmpty(RiskControlAppInfo.imei)) {
            properties.put("imei", RiskControlAppInfo.imei);
        }
        JSONObject jsonObject = getJSONObjectByMap(properties);
        MQAnalyticsSDK.getInstance().user_setOnce(jsonObject);
    }

    //用户属性上传
    public static void setUserAttr(HashMap<String,Object> setMap) {
        JSONObject jsonObject = getJSONObjectByMap(setMap);
        MQAnalyticsSDK.getInstance().user_set(jsonObject);
    }

    //累加用户属性
    public static void setUserAddAttr(HashMap<String,Object> addMap) {
        JSONObject jsonObject = getJSONObjectByMap(addMap);
        MQAnalyticsSDK.getInstance().user_add(jsonObject);
    }

    //提现金额与次数变化设置用户属性
    public static void setUserWithdrawInfo(int withdraw_total, String total){

        HashMap<String ,Object> withdrawInfoMap = new HashMap<>();
        // Non-positive counts and empty totals are left out: (3, "") gives {withdraw_total: 3},
        // while (0, null) gives an empty map that setUserAttr still sends through user_set.
        if(withdraw_total > 0){
            withdrawInfoMap.put("withdraw_total",withdraw_total);
        }
        if(!TextUtils.isEmpty(total)){
            // The total is sent as a String under amount_total, not as a number.
            withdrawInfoMap.put("amount_total",total);
        }
        setUserAttr(withdrawInfoMap);
    }


    /**
     * Writes super properties, not user attributes, skipping empty strings; the keys queryID and
     * userID differ from digital_union_id and user_id used by setSSPublicAttributeEvent, so both
     * sets of keys can end up as super properties.
     */
    public static void setUserInfoProperties(String register_time,//注册时间
                                             String shuzilm_queryId,//数聚id
                                             String user_id,//用户id
                                             String applications_ID){
        HashMap<String, Object> properties = new HashMap<>();
        addValueToMap(properties, "register_time", register_time);
        addValueToMap(properties, "queryID", shuzilm_queryId);
        addValueToMap(properties, "userID", user_id);
        addValueToMap(properties, "applications_ID", applications_ID);
        superProperties(properties);
    }


    //值非空时才放入map
    private static void addValueToMap(Map map , String key, String value){
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(value)){
            map.put(key,value);
        }
    }

    /**
     * Java overload resolution picks this version only when the argument's static type is not
     * String; boxed values such as the int in withdrawResult land here, where only null is
     * filtered, so 0 and false are kept.
     */
    private static void addValueToMap(Map map , String key, Object value){
        if (value != null){
            map.put(key,value);
        }
    }

    //数数公共属性上传
    public static void setSSPublicAttributeEvent() {
        HashMap<String, Object> properties = new HashMap<>();
        // Unlike the helpers above, no value here is filtered, so null or empty fields go into the
        // map as they are.
        properties.put("digital_union_id", RiskControlAppInfo.shuzilm_queryId);
        properties.put("user_id", RiskControlAppInfo.user_id);
        // app_id is the product key from SDKKey.productId, not the package name, which goes under
        // bundle_id.
        properties.put("app_id", SDKKey.productId.getKey());
        // Further down, abtest_id2 must hold a decimal integer string: Integer.parseInt throws
        // NumberFormatException on null, "" or non-digits, nothing here catches it, and
        // setSuperProperties would then not be reached.
        properties.put("register_time", RiskControlAppInfo.register_time);
        //分包对照组
        properties.put("abtest_id", RiskControlAppInfo.abtest_id);
        //整形
        properties.put("abtest_id2", Integer.parseInt(RiskControlAppInfo.abtest_id2));
        //设备型号
        properties.put("device_model", BuriedPointPublicAttribute.getModel());
        //设备厂商
        properties.put("manufacturer", BuriedPointPublicAttribute.getManufacturer());
        //网络类型
        properties.put("network_type", BuriedPointPublicAttribute.getNetworkType());
        // 设备id
        properties.put("device_id", BuriedPointPublicAttribute.getDeviceId());
        //安卓版本号
        properties.put("os_version", BuriedPointPublicAttribute.getPhoneSystemVersion());
        //ip地址
        properties.put("client_ip", BuriedPointPublicAttribute.getIp());
        //安装包版本号
        properties.put("app_version", BuriedPointPublicAttribute.getVersionCode(App.getContext()));
        //安装包版本名
        properties.put("version_name", BuriedPointPublicAttribute.getVersionName(App.getContext()));
        //包名
        properties.put("bundle_id", BuriedPointPublicAttribute.getPackageName());
        //渠道id
        properties.put("channel_id", RiskControlAppInfo.channel);
        //产品名
        properties.put("product_name", RiskControlAppInfo.product_name);
        //广告投放账户名
        properties.put("media_account", RiskControlAppInfo.media_account);
        //渠道
        properties.put("delivery_channel", RiskControlAppInfo.delivery_channel);
        //广告组
        properties.put("ad_group_name", RiskControlAppInfo.adgroup_name);
        //创意编号
        properties.put("ad_creative_id", RiskControlAppInfo.adcreative_id);
        //计划名称
        properties.put("ad_plan_name", RiskControlAppInfo.adplan_name);
        //注册设备是否第一天
        properties.put("is_first_day", RiskControlAppInfo.is_first_day);
        //厂商库对接渠道
        properties.put("lib_version", BuriedPointPublicAttribute.getSdkType());
        //厂商库版本
        properties.put("lib", BuriedPointPublicAttribute.getSdkVersion());
        // The whole map, nulls included, goes straight to setSuperProperties; is_first_day here is
        // the same key that setDefTimesProperties writes.
        MQAnalyticsSDK.getInstance().setSuperProperties(properties);
    }

    //自定义公共属性方法，是否第一天、是否第一次
    public static void setDefTimesProperties(boolean first_day, boolean first_time) {
        HashMap<String, Object> properties = new HashMap<>();
        // Stored as Boolean objects; setSSPublicAttributeEvent also writes is_first_day, from
        // RiskControlAppInfo.is_first_day.
        properties.put("is_first_day", first_day);
        properties.put("is_first_time", first_time);
        superProperties(properties);
    }

    //ad_unit_request 广告请求结果事件
    public static void adRequest(String mediation_id,
                                 int ad_type,
                                 String ad_scenes_name,
                                 boolean result,
                                 String reason,
                                 boolean ad_switch_status) {

        // Each ad helper follows one pattern: an AdAttribute is created with its event name, its
        // public fields are assigned, then ReportMessage() is called. This one alone sets
        // ad_switch, and it leaves code_id, firm_id and ad_ecpm unassigned.
        MQAttribute.AdAttribute adAttribute = new MQAttribute.AdAttribute(MQ_AD_UNIT_REQUEST);
        //广告位id
        adAttribute.mediation_id = mediation_id;
        //广告类型
        adAttribute.ad_type = ad_type;
        //广告业务场景名称
        adAttribute.ad_scenes_name = ad_scenes_name;
        //原因
        adAttribute.reason = reason;
        //结果
        adAttribute.result = result;
        //是否拉取广告
        adAttribute.ad_switch = ad_switch_status;

        adAttribute.ReportMessage();
    }

    //ad_start_unit_request 广告开始请求事件
    public static void adStartRequest(String mediation_id,
                                      int ad_type,
                                      String ad_scenes_name){

        // Sets only mediation_id, ad_type and ad_scenes_name; result and reason are not assigned
        // here.
        MQAttribute.AdAttribute adAttribute = new MQAttribute.AdAttribute(MQ_AD_START_UNIT_REQUEST);
        //广告位id
        adAttribute.mediation_id = mediation_id;
        //广告类型
        adAttribute.ad_type = ad_type;
        //广告业务场景名称
        adAttribute.ad_scenes_name = ad_scenes_name;

        adAttribute.ReportMessage();
    }

    //ad_impression 广告曝光事件
    public static void adShow(String mediation_id,
                                 String code_id,
                                 String firm_id,
                                 int ad_type,
                                 String ad_scenes_name,
                              boolean result,
                              String reason,
                              double ecpm) {

        // The only ad helper that fills ad_ecpm, from the ecpm double.
        MQAttribute.AdAttribute adAttribute = new MQAttribute.AdAttribute(MQ_AD_IMPRESSION);
        //广告位id
        adAttribute.mediation_id = mediation_id;
        //广告类型
        adAttribute.ad_type = ad_type;
        //广告业务场景名称
        adAttribute.ad_scenes_name = ad_scenes_name;
        //原因
        adAttribute.reason = reason;
        //结果
        adAttribute.result = result;
        //平台代码位ID
        adAttribute.code_id = code_id;
        //平台ID
        adAttribute.firm_id = firm_id;
        //媒体报价
        adAttribute.ad_ecpm = ecpm;

        adAttribute.ReportMessage();
    }

    //ad_click 广告点击事件
    public static void adClick(String mediation_id,
                              String code_id,
                              String firm_id,
                              int ad_type,
                              String ad_scenes_name,
                               boolean result,
                               String reason) {

        // Same assignments as adShow without ad_ecpm; adVideoRewardComplete and adClose below
        // repeat them, differing only in the event name passed to the constructor.
        MQAttribute.AdAttribute adAttribute = new MQAttribute.AdAttribute(MQ_AD_CLICK_EVENT);
        //广告位id
        adAttribute.mediation_id = mediation_id;
        //广告类型
        adAttribute.ad_type = ad_type;
        //广告业务场景名称
        adAttribute.ad_scenes_name = ad_scenes_name;
        //原因
        adAttribute.reason = reason;
        //结果
        adAttribute.result = result;
        //平台代码位ID
        adAttribute.code_id = code_id;
        //平台ID
        adAttribute.firm_id = firm_id;

        adAttribute.ReportMessage();
    }

    //ad_rewarded 激励视频奖励事件
    public static void adVideoRewardComplete(String mediation_id,
                               String code_id,
                               String firm_id,
                               int ad_type,
                               String ad_scenes_name,
                                             boolean result,
                                             String reason) {

        MQAttribute.AdAttribute adAttribute = new MQAttribute.AdAttribute(MQ_AD_REWARDED_EVENT);
        //广告位id
        adAttribute.mediation_id = mediation_id;
        //广告类型
        adAttribute.ad_type = ad_type;
        //广告业务场景名称
        adAttribute.ad_scenes_name = ad_scenes_name;
        //原因
        adAttribute.reason = reason;
        //结果
        adAttribute.result = result;
        //平台代码位ID
        adAttribute.code_id = code_id;
        //平台ID
        adAttribute.firm_id = firm_id;

        adAttribute.ReportMessage();
    }

    //ad_close 广告关闭事件
    public static void adClose(String mediation_id,
                               String code_id,
                               String firm_id,
                               int ad_type,
                               String ad_scenes_name,
                                   boolean result,
                               String reason) {

        MQAttribute.AdAttribute adAttribute = new MQAttribute.AdAttribute(MQ_AD_CLOSE_EVENT);
        //广告位id
        adAttribute.mediation_id = mediation_id;
        //广告类型
        adAttribute.ad_type = ad_type;
        //广告业务场景名称
        adAttribute.ad_scenes_name = ad_scenes_name;
        //原因
        adAttribute.reason = reason;
        //结果
        adAttribute.result = result;
        //平台代码位ID
        adAttribute.code_id = code_id;
        //平台ID
        adAttribute.firm_id = firm_id;

        adAttribute.ReportMessage();
    }

    //anti_addiction 防沉迷事件
    public static void antiAddiction() {
        // The timestamp is taken when this method runs and sent as the string from
        // DateTimeUtils.getNowDateString() under anti_addiction_time.
        JSONObject anti_addiction_json = getJSONObjectWithKV("anti_addiction_time",
                DateTimeUtils.getNowDateString());
        MQAnalyticsSDK.getInstance().track(MQ_ANTI_ADDICTION_EVENT,anti_addiction_json);
    }

    //register_success 注册成功事件
    public static void registerSuccess(boolean result_status) {
        // The boolean is stored under register_succeed, so a failed registration is also reported
        // under the register_success event name.
        JSONObject register_success_json = getJSONObjectWithKV("register_succeed",
                result_status);
        MQAnalyticsSDK.getInstance().track(MQ_REGISTER_SUCCESS_EVENT,register_success_json);
    }

    //发起提现
    public static void startWithdraw(String task_id,
                                     String scene_id,
                                     String withdrawal_method,
                                     double amount) {
        // StartWithdraw is built without an event name argument, unlike AdAttribute; task_id goes
        // into its withdraw_task_id field, and amount stays a double here, while withdrawResult
        // takes the amount as a String.
        MQAttribute.StartWithdraw startWithdraw = new MQAttribute.StartWithdraw();

        startWithdraw.scene_id = scene_id;
        startWithdraw.withdraw_task_id = task_id;
        startWithdraw.withdrawal_method = withdrawal_method;
        startWithdraw.amount = amount;

        startWithdraw.ReportMessage();
    }

    //withdrawal_result 提现结果
    public static void withdrawResult(String order_id,
                                      String task_id,
                                      String withdrawal_method,
                                      String amount,
                                      String total,
                                      String name,
                                      String platform_id,
                                      boolean result,
                                      String result_msg) {
        // String arguments use the String overload of addValueToMap, so null or empty ones are
        // omitted; the result flag is boxed to Integer and always kept, so result=false stores
        // result: 1.
        HashMap<String, Object> withdrawResultMap = new HashMap<>();
        //订单id
        addValueToMap(withdrawResultMap,"order_id",order_id);
        //提现任务id
        addValueToMap(withdrawResultMap,"task_id",task_id);
        //提现方式
        addValueToMap(withdrawResultMap,"withdrawal_method",withdrawal_method);
        //发起提现金额
        addValueToMap(withdrawResultMap,"amount",amount);
        //用户账户总金额
        addValueToMap(withdrawResultMap,"total",total);
        //用户的昵称
        addValueToMap(withdrawResultMap,"name",name);
        //提现的账户id
        addValueToMap(withdrawResultMap,"platform_id",platform_id);
        //发起提现结果 成功为0，失败为1
        addValueToMap(withdrawResultMap,"result",result?0:1);
        //提现失败原因
        addValueToMap(withdrawResultMap,"result_msg",result_msg);
        // Values reach the JSON as given, so amount and total stay strings in the event.
        JSONObject withdrawResultJson = getJSONObjectByMap(withdrawResultMap);
        MQAnalyticsSDK.getInstance().track(WITHDRAWAL_RESULT,withdrawResultJson);
    }

    //退出登录事件埋点
    public static void logout(boolean status){
        JSONObject logoutJson = new JSONObject();
        try {
            logoutJson.put("status", status);
            // Unlike AppEndTrack, the SSTrack call sits inside the try, so a failure there is only
            // printed and does not reach the caller.
            HGRiskControlSystemCenter.getInstance().SSTrack(MQ_APP_LOGOUT_EVENT, logoutJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enableAutoTrack(){
    }

}
