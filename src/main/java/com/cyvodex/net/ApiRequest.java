/*
 * Builds and sends the client's server calls. Each method reads static fields of
 * RiskControlAppInfo, device readings from DeviceUtil and BuriedPointPublicAttribute, and the
 * header map from HttpRequestHeadersUtil, then passes the URL, headers, body and callback to
 * HttpRequesterFactory. Most read-only calls put their query values in a JSONObject, encrypt its
 * text with EncryptHelper.encrypturl and attach it to the URL through UrlBuilder. Login, reward
 * and report calls send a string map as a POST body, mostly as MediaType.AES_JSON. wechatLogin,
 * adsControl and both withdraw calls first fire setDigitalUnions as a separate request, and
 * topOnReport is the one call routed through the shared serial requester.
 */
package com.cyvodex.net;

import android.content.Context;
import android.text.TextUtils;

import com.cyvodex.bean.AdSceneId;
import com.cyvodex.bean.AdsControl;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.CutomResponseModel;
import com.cyvodex.bean.EncryptHelper;
import com.cyvodex.bean.HotCloudAttributes;
import com.cyvodex.bean.PrivacyAgreement;
import com.cyvodex.bean.RYParams;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.RiskControlConfig;
import com.cyvodex.bean.RiskDeviceResponseModel;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.bean.SDKParams;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.bean.StatutoryHolidays;
import com.cyvodex.bean.TopOnResult;
import com.cyvodex.bean.UserInfo;
import com.cyvodex.bean.WithdrawDepositResult;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;
import com.cyvodex.log.Logger;
import com.cyvodex.model.HotCloudKeyBehaviorReportResponse;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.net.callback.RequestFailureCallbackHelper;
import com.cyvodex.server.utils.DeviceUtil;
import com.cyvodex.utils.HttpRequestHeadersUtil;
import com.cyvodex.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one requester and read the global
 * RiskControlAppInfo values as they stand when each method runs.
 */
public class ApiRequest {

    /**
     * Only topOnReport uses this requester. Because the field is static, every report from any
     * caller is enqueued into this single instance instead of going straight to
     * HttpRequesterFactory.
     */
    private static HttpSerialRequester<StandardResponseModel<TopOnResult>> serialRequester = new HttpSerialRequester<>();

    /**
     * Sends product id, channel and version name as one encrypted query parameter over GET. The
     * callback's generic type decides how the reply is parsed into PrivacyAgreement.
     */
    public static void getPrivacyAgreement(RequestCallback<StandardResponseModel<PrivacyAgreement>> callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", SDKKey.productId.getKey());
            jsonObject.put("channel", RiskControlAppInfo.channel);
            jsonObject.put("version_b", RiskControlAppInfo.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is encrypted and appended as a single parameter string, so the
        // server sees no readable field names until it decrypts that string.
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.PRIVACY_AGREEMENT).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        HttpRequesterFactory.get(url, callback);
    }

    /**
     * 游客登录
     *
     * @param context
     * @param callback
     */
    public static void guestLogin(Context context, RequestCallback<StandardResponseModel<UserInfo>> callback) {
        // The request goes out with the shared common headers only; no access token is added here.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        //body
        Map<String, String> body = new HashMap<>();
        // The body identifies the device for a guest account: app channel and version, several
        // device identifiers, network details and analytics ids. All values are read from global
        // state at call time.
        body.put("channel", RiskControlAppInfo.channel);
        body.put("version_name", RiskControlAppInfo.versionName);
        body.put("deviceid", RiskControlAppInfo.deviceId);
        body.put("androidid", RiskControlAppInfo.getInstance().getSSID(context));
        body.put("imei", RiskControlAppInfo.imei);
        body.put("msa_oaid", RiskControlAppInfo.msa_oaid);
        body.put("mac", DeviceUtil.getMac(context));
        body.put("ipv6", DeviceUtil.validateV6());
        body.put("ip", DeviceUtil.getIpAddress(context));
        body.put("manufacturer", BuriedPointPublicAttribute.getManufacturer());
        body.put("ryos", BuriedPointPublicAttribute.getOs());
        body.put("ryosversion", BuriedPointPublicAttribute.getPhoneSystemVersion());
        body.put("model", BuriedPointPublicAttribute.getModel());
        body.put("resolution", DeviceUtil.getDisplaySize(context));
        body.put("carrier", DeviceUtil.getSimOperatorName(context));
        body.put("network_types", BuriedPointPublicAttribute.getNetworkType());
        body.put("thinking_distinct_id", RiskControlAppInfo.thinking_distinct_id);
        // The same msa_oaid value is sent a second time under the key "oaid", so the server
        // receives it under both names.
        body.put("oaid", RiskControlAppInfo.msa_oaid);
        body.put("abtest_id", RiskControlAppInfo.abtest_id);
        // guestLogin and alipayAuth send registration_id, but wechatLogin builds its body without
        // this key.
        body.put("registration_id", RiskControlAppInfo.jpush_registration_id);
        //发起请求
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.GUEST_LOGIN, header, body, MediaType.AES_JSON, callback);
    }

    /**
     * 微信登录
     *
     * @param context
     * @param code
     * @param callback
     */
    public static void wechatLogin(Context context, String code, RequestCallback<StandardResponseModel<UserInfo>> callback) {

        // setDigitalUnions starts its own GET and returns at once. Its callback only logs
        // failures, so the login request is sent whatever that call's outcome, and the two may
        // complete in either order.
        setDigitalUnions(context);

        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        //body
        Map<String, String> body = new HashMap<>();
        // The caller-supplied code is the only input that differs from the guest login body. Apart
        // from that, the fields match guestLogin except for the missing registration_id.
        body.put("code", code);
        body.put("channel", RiskControlAppInfo.channel);
        body.put("version_name", RiskControlAppInfo.versionName);
        body.put("deviceid", RiskControlAppInfo.deviceId);
        body.put("androidid", RiskControlAppInfo.getInstance().getSSID(context));
        body.put("imei", RiskControlAppInfo.imei);
        body.put("msa_oaid", RiskControlAppInfo.msa_oaid);
        body.put("mac", DeviceUtil.getMac(context));
        body.put("ipv6", DeviceUtil.validateV6());
        body.put("ip", DeviceUtil.getIpAddress(context));
        body.put("manufacturer", BuriedPointPublicAttribute.getManufacturer());
        body.put("ryos", BuriedPointPublicAttribute.getOs());
        body.put("ryosversion", BuriedPointPublicAttribute.getPhoneSystemVersion());
        body.put("model", BuriedPointPublicAttribute.getModel());
        body.put("resolution", DeviceUtil.getDisplaySize(context));
        body.put("carrier", DeviceUtil.getSimOperatorName(context));
        body.put("network_types", BuriedPointPublicAttribute.getNetworkType());
        body.put("thinking_distinct_id", RiskControlAppInfo.thinking_distinct_id);
        body.put("oaid", RiskControlAppInfo.msa_oaid);
        body.put("abtest_id", RiskControlAppInfo.abtest_id);
        //发起请求
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.WECHAT_LOGIN, header, body, MediaType.AES_JSON, callback);

    }

    /**
     * 获取业务配置
     *
     * @param callback
     */
    public static void getRiskControlConfig(RequestCallback<StandardResponseModel<List<RiskControlConfig>>> callback) {

        // org.json removes a key when put is given a null value. If RiskControlAppInfo.user_id is
        // still null here, the encrypted query carries only channel and version_b.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", RiskControlAppInfo.user_id);
            jsonObject.put("channel", RiskControlAppInfo.channel);
            jsonObject.put("version_b", RiskControlAppInfo.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.RISK_CONTROL_CONFIG).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        HttpRequesterFactory.get(url, callback);

    }

    /**
     * Takes no parameters: a bare URL, the common headers and a null body.
     */
    public static void getStatutoryHolidays(RequestCallback<StandardResponseModel<StatutoryHolidays>> callback) {

        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.STATUTORY_HOLIDAYS).build();
        HttpRequesterFactory.get(url, HttpRequestHeadersUtil.getCommonHeaderParamsMap(), null, callback);
    }

    /**
     * 广告播放控制
     *
     * @param callback
     */
    public static void adsControl(Context context, RequestCallback<StandardResponseModel<AdsControl>> callback) {
        // The digital-unions request is fired before the ads-control GET and is not awaited.
        setDigitalUnions(context);
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.ADS_CONTROL).build();
        HttpRequesterFactory.get(url, header, null, callback);
    }

    /**
     * 设备风险判断
     */
    public static void deviceRiskJudgment(Context context, RequestCallback<RiskDeviceResponseModel> callback) {
        // The reply is parsed as RiskDeviceResponseModel rather than the StandardResponseModel
        // envelope used by most calls. The body sends the query id and package name with the
        // device fields, but no channel or version.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        //body
        Map<String, String> body = new HashMap<>();
        body.put("query_id", RiskControlAppInfo.shuzilm_queryId);
        body.put("pkg", RiskControlAppInfo.bundleId);
        body.put("deviceid", RiskControlAppInfo.deviceId);
        body.put("imei", RiskControlAppInfo.imei);
        body.put("androidid", RiskControlAppInfo.getInstance().getSSID(context));
        body.put("mac", DeviceUtil.getMac(context));
        body.put("ipv6", DeviceUtil.validateV6());
        body.put("ip", DeviceUtil.getIpAddress(context));
        body.put("manufacturer", BuriedPointPublicAttribute.getManufacturer());
        body.put("ryos", BuriedPointPublicAttribute.getOs());
        body.put("ryosversion", BuriedPointPublicAttribute.getPhoneSystemVersion());
        body.put("model", BuriedPointPublicAttribute.getModel());
        body.put("resolution", DeviceUtil.getDisplaySize(context));
        body.put("carrier", DeviceUtil.getSimOperatorName(context));
        body.put("network_types", BuriedPointPublicAttribute.getNetworkType());
        //发起请求
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.DEVICE_RISK_JUDGMENT, header, body, MediaType.AES_JSON, callback);

    }

    /**
     * 实名制认证请求
     *
     * @param params
     * @param callback
     */
    public static void realNameVerify(Map<String, String> params, RequestCallback<StandardResponseModel<Object>> callback) {
        // The caller's map is forwarded unchanged as the body. This post overload takes no
        // MediaType, so the body encoding is whatever that overload uses by default.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.REAL_NAME_VERIFY, header, params, callback);
    }

    /**
     * 心跳时长提交
     */
    public static void heartBeatReport() {
        // A fire-and-forget PUT: success is ignored and only failures reach the log.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        //body
        Map<String, String> body = new HashMap<>();

        // The duration is the fixed string "60". It does not depend on how much time has passed
        // since the previous call.
        body.put("time", "60");
        //发起请求
        HttpRequesterFactory.put(RiskControlAppInfo.getURL() + Api.HEART_BEAT_REPORT, header, body, new RequestFailureCallbackHelper<StandardResponseModel<Object>, Object>() {
            // Only onFailure is overridden, so a successful reply is accepted and discarded.
            @Override
            protected void onFailure(String errMsg) {
                Logger.e(errMsg);
            }
        });
    }

    /**
     * sendVerificationCode
     *
     * @param tel
     * @param uid
     * @param callback
     */
    public static void sendVerificationCode(String tel, String uid, RequestCallback<StandardResponseModel<Object>> callback) {

        // tel and uid travel inside the encrypted query string of a GET. A null tel drops that
        // key, because org.json removes keys put with null values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tel", tel);
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.VERIFICATION_CODE).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        HttpRequesterFactory.get(url, callback);

    }

    /**
     * bindPhone
     *
     * @param tel
     * @param uid
     * @param validateCode 验证码
     * @param callback
     */
    public static void bindPhone(String tel, String uid, String validateCode, RequestCallback<StandardResponseModel<Object>> callback) {
        // Sends the same tel and uid pair as sendVerificationCode, plus validate_code, all
        // encrypted into one query parameter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tel", tel);
            jsonObject.put("uid", uid);
            jsonObject.put("validate_code", validateCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.BIND_PHONE).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        HttpRequesterFactory.get(url, callback);

    }

    /**
     * feedback 意见反馈
     *
     * @param uid
     * @param tel
     * @param content
     * @param callback
     */
    public static void feedback(String uid, String tel, String content, RequestCallback<StandardResponseModel<Object>> callback) {
        // The feedback text is placed in the URL's encrypted parameter, not in a body, so a longer
        // message produces a longer URL.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tel", tel);
            jsonObject.put("uid", uid);
            jsonObject.put("feedback_content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.FEEDBACK).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        HttpRequesterFactory.get(url, callback);

    }

    /**
     * post：sdk/v1/key_behavior/key_behaviors/hot_cloud_key_behavior_report
     */
    public static void hotCloudKeyBehaviorReport(Map<String, String> params) {
        // Posts caller-supplied params and keeps the result itself instead of passing it to a
        // caller.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        // Adds the access-token header by calling put on the map returned by
        // getCommonHeaderParamsMap, so this call depends on that map accepting changes.
        header.put("access-token", RiskControlAppInfo.token);
        // No MediaType is given, so the default encoding of this post overload applies to params.
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.HOT_CLOUD_KEY_BEHAVIOR_REPORT, header, params, new RequestCallback<StandardResponseModel<HotCloudKeyBehaviorReportResponse>>() {
            @Override
            public void onResponse(StandardResponseModel<HotCloudKeyBehaviorReportResponse> model) {
                // ecpm_sum is written under user_ecpm_label on each successful reply, so that key
                // always holds the most recently reported sum.
                double ecpm_sum = model.getData().ecpm_sum;
                Logger.d("ecpm_sum :" + ecpm_sum);
                DataStoreUtils.getInstance().writeValue(EDataStoreKey.user_ecpm_label.name(), ecpm_sum);
            }

            // Errors are swallowed, and the stored ecpm label keeps its previous value.
            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * getHotCloudAttributes
     *
     * @param callback
     */
    public static void getHotCloudAttributes(RequestCallback<StandardResponseModel<HotCloudAttributes>> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The "oaid" key carries RiskControlAppInfo.shuzilm_queryId, not msa_oaid.
            jsonObject.put("oaid", RiskControlAppInfo.shuzilm_queryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.HOT_CLOUD_ATTRIBUTES).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        // Unlike most GETs here, it passes MediaType.NONE explicitly along with the common headers
        // and a null body.
        HttpRequesterFactory.get(url, HttpRequestHeadersUtil.getCommonHeaderParamsMap(), null, MediaType.NONE, callback);

    }

    /**
     * topOnReport
     *
     * @param transactionId
     * @param callback
     */
    public static void topOnReport(String transactionId, RequestCallback<StandardResponseModel<TopOnResult>> callback) {
        // The URL is plain concatenation: base, path, the raw transactionId, then
        // EncryptHelper.encryptCode. It skips UrlBuilder and the common headers, and uses a GET
        // with an empty NoneBody. The built requester is enqueued on the shared serialRequester
        // rather than sent directly.
        serialRequester.enqueue(new HttpRequester.Builder<StandardResponseModel<TopOnResult>>()
                .request(new Request.Builder()
                        .url(RiskControlAppInfo.getURL() + Api.TOP_ON_REPORT + transactionId + EncryptHelper.encryptCode)
                        .method(Method.GET)
                        .body(new NoneBody())
                        .build())
                .callback(callback)
                .build());
    }

    /**
     * withdrawDeposit 提现
     *
     * @param context
     * @param params
     * @param callback
     */
    public static void withdrawDeposit(Context context, Map<String, String> params, RequestCallback<StandardResponseModel<WithdrawDepositResult>> callback) {
        // Withdrawal goes to the base from getWithdrawaURL, not getURL. It is preceded by the
        // un-awaited digital-unions call.
        setDigitalUnions(context);

        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        HttpRequesterFactory.post(RiskControlAppInfo.getWithdrawaURL() + Api.WITHDRAW_DEPOSIT, header, params, callback);
    }

    /**
     * 增加金币接口
     *
     * @param gold_count
     * @param access
     * @param callback
     */
    public static void addGold(long gold_count, String access, RequestCallback<StandardResponseModel<Object>> callback) {

        // The gold amount is sent as its decimal string, so 150 becomes "150". access is passed
        // through unchanged.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        //body
        Map<String, String> body = new HashMap<>();
        body.put("gold_count", String.valueOf(gold_count));
        body.put("access", access);
        //发起请求
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.ADD_GOLD, header, body, MediaType.AES_JSON, callback);
    }


    /**
     * falsePageControl
     *
     * @param productId
     * @param callback
     */
    public static void falsePageControl(String productId, RequestCallback<StandardResponseModel<Object>> callback) {
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        // The URL is the path followed by EncryptHelper.encryptCode, with no encrypted query
        // string added.
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.FALSE_PAGE + EncryptHelper.encryptCode).build();
        HttpRequesterFactory.get(url, header, null, callback);
    }


    /**
     * POST user_management/wechat_users/delete
     * 注销微信用户
     */
    public static void logoutAccount(RequestCallback<StandardResponseModel<Object>> callback) {
        // uid and the token are taken from global state at call time and sent as an AES_JSON body.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        //body
        Map<String, String> body = new HashMap<>();
        body.put("uid", RiskControlAppInfo.user_id);
        body.put("access_token", RiskControlAppInfo.token);
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.LOGOUT_ACCOUNT, header, body, MediaType.AES_JSON, callback);
    }

    /**
     * 支付宝登录
     *
     * @param context
     * @param auth_code 支付宝auth_code
     * @param callback
     */
    public static void alipayAuth(Context context, String auth_code, RequestCallback<StandardResponseModel<UserInfo>> callback) {
        // Uses the same body as guestLogin, with the Alipay code added as "code".
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        //body
        Map<String, String> body = new HashMap<>();
        body.put("channel", RiskControlAppInfo.channel);
        body.put("version_name", RiskControlAppInfo.versionName);
        body.put("deviceid", RiskControlAppInfo.deviceId);
        body.put("androidid", RiskControlAppInfo.getInstance().getSSID(context));
        body.put("imei", RiskControlAppInfo.imei);
        body.put("msa_oaid", RiskControlAppInfo.msa_oaid);
        body.put("mac", DeviceUtil.getMac(context));
        body.put("ipv6", DeviceUtil.validateV6());
        body.put("ip", DeviceUtil.getIpAddress(context));
        body.put("manufacturer", BuriedPointPublicAttribute.getManufacturer());
        body.put("ryos", BuriedPointPublicAttribute.getOs());
        body.put("ryosversion", BuriedPointPublicAttribute.getPhoneSystemVersion());
        body.put("model", BuriedPointPublicAttribute.getModel());
        body.put("resolution", DeviceUtil.getDisplaySize(context));
        body.put("carrier", DeviceUtil.getSimOperatorName(context));
        body.put("network_types", BuriedPointPublicAttribute.getNetworkType());
        body.put("thinking_distinct_id", RiskControlAppInfo.thinking_distinct_id);
        body.put("oaid", RiskControlAppInfo.msa_oaid);
        body.put("abtest_id", RiskControlAppInfo.abtest_id);
        body.put("registration_id", RiskControlAppInfo.jpush_registration_id);
        body.put("code", auth_code);
        //发起请求
        HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.ALIPAY_AUTH, header, body, MediaType.AES_JSON, callback);
    }

    /**
     * 支付宝提现
     *
     * @param context
     * @param params
     * @param callback
     */
    public static void alipayWithdrawDeposit(Context context, Map<String, String> params, RequestCallback<StandardResponseModel<WithdrawDepositResult>> callback) {
        // Hits the same endpoint and base URL as withdrawDeposit. The two calls differ only in the
        // params the caller passes.
        setDigitalUnions(context);
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        HttpRequesterFactory.post(RiskControlAppInfo.getWithdrawaURL() + Api.WITHDRAW_DEPOSIT, header, params, callback);
    }

    /**
     * GET     sdk/v1/user/wechat_user_reyuns获取回调参数
     */
    public static void getRYCallBack(RequestCallback<StandardResponseModel<RYParams>> callback) {
        // Like falsePageControl, it builds a bare path with encryptCode appended and sends a GET
        // with the common headers.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.GET_RY_CALLBACK + EncryptHelper.encryptCode).build();
        HttpRequesterFactory.get(url, header, null, callback);
    }

    /**
     * GET     sdk/v1/user/user_ecpms/ecpm_rule 定义广告场景位
     */
    public static void getAdvertisingSpace(RequestCallback<StandardResponseModel<AdSceneId>> callback) {
        // Appends encryptCode to the path and issues a GET with the common headers and a null
        // body.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.GET_ADID + EncryptHelper.encryptCode).build();
        HttpRequesterFactory.get(url, header, null, callback);
    }

    /**
     * POST sdk/v1/user/user_ecpms/ecpm 提交广告标签值
     */
    public static void setUserEcpm(String ecpm) {
        // Only the first non-empty value is reported. With ad_ecpm null, a call with "12.5" stores
        // it and posts; any later call finds ad_ecpm non-empty and does nothing. Passing an empty
        // string leaves ad_ecpm empty, so the next call posts again.
        if (StringUtil.isNullOrEmpty(RiskControlAppInfo.ad_ecpm)) {
            // ad_ecpm is set before the post is sent. A failed request therefore still blocks
            // later calls from reporting, and the failure is only logged.
            RiskControlAppInfo.ad_ecpm = ecpm;
            Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
            //body
            Map<String, String> body = new HashMap<>();
            body.put("ecpm", ecpm);
            //发起请求
            HttpRequesterFactory.post(RiskControlAppInfo.getURL() + Api.SET_ECPM, header, body, MediaType.AES_JSON, new RequestFailureCallbackHelper<StandardResponseModel<Object>, Object>() {

                @Override
                protected void onFailure(String errMsg) {
                    Logger.e(errMsg);
                }
            });
        }
    }

    /**
     * It is the only call that passes a timeout through to HttpRequesterFactory.get, and its
     * encrypted query holds just game_product_id.
     */
    public static void getConfigList(RequestCallback<StandardResponseModel<SDKParams>> callback, int timeOut) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_product_id", SDKKey.productId.getKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.CONFIGURATION_LIST).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        HttpRequesterFactory.get(url, callback, timeOut);

    }

    public static void setDigitalUnions(Context context) {
        // TextUtils.isEmpty is true for both null and "". Turning null into "" keeps the
        // session_id key in the JSON, since org.json would drop a key put with null.
        if (TextUtils.isEmpty(RiskControlAppInfo.session_id)) RiskControlAppInfo.session_id = "";
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id", RiskControlAppInfo.session_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = new UrlBuilder().url(RiskControlAppInfo.getURL() + Api.DIGITAL_UNIONS).addParameterString(EncryptHelper.encrypturl(jsonObject.toString())).build();
        // A fire-and-forget GET: callers do not wait for it, and its only effect on failure is a
        // log line.
        HttpRequesterFactory.get(url, header, null, new RequestFailureCallbackHelper<StandardResponseModel<Object>, Object>() {

            @Override
            protected void onFailure(String errMsg) {
                Logger.e(errMsg);
            }
        });
    }

    //事件上报
    public static void reportMessage(String params, RequestCallback<CutomResponseModel> callback) {
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        // params is already a JSON string and is sent as plain MediaType.JSON, not AES_JSON. It
        // goes to the report base URL, and the reply is parsed as CutomResponseModel.
        HttpRequesterFactory.post(RiskControlAppInfo.getReportURL() + Api.MESSAGE_REPORT, header, params, MediaType.JSON, callback);
    }

    //创角上报接口/用户上报
    public static void reportMessageCreateUser(String params, RequestCallback<CutomResponseModel> callback) {
        // Logs the raw parameter string before sending it to the user-create report endpoint on
        // the report base URL.
        Logger.d("rocketmq/user_create param :" + params);
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        HttpRequesterFactory.post(RiskControlAppInfo.getReportURL() + Api.MESSAGE_CREATE, header, params, MediaType.JSON, callback);
    }

    //推客任务列表
    public static void pushTaskList(RequestCallback<StandardResponseModel<Object>> callback) {
        Logger.d("pushTaskList");
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        // A GET with the common headers and no query string; the reply data is left untyped as
        // Object.
        HttpRequesterFactory.get(RiskControlAppInfo.getURL() + Api.USER_IMPORT_TASK_LIST, header, callback);
    }

    //推客可领取奖励列表
    public static void pushRewardList(RequestCallback<StandardResponseModel<Object>> callback) {
        Logger.d("pushRewardList");
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        HttpRequesterFactory.get(RiskControlAppInfo.getURL() + Api.USER_IMPORT_REWARD_LIST, header, callback);
    }

    //推客获取奖励
    public static void pushGetReward(int rewardId, RequestCallback<StandardResponseModel<Object>> callback) {
        // The reward id is turned into a string, so 7 becomes "7". It is posted as an AES_JSON
        // body.
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        String url = RiskControlAppInfo.getURL() + Api.USER_IMPORT_GET_REWARD;
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("reward_id", rewardId + "");
        HttpRequesterFactory.post(url, header, body, MediaType.AES_JSON, callback);
    }

    //推客已领取奖励列表
    public static void pushReceiveList(int type, RequestCallback<StandardResponseModel<Object>> callback) {
        // Sends a GET with the common headers and no query parameters to the received-reward list
        // endpoint.
        Logger.d("pushReceiveList");
        Map<String, String> header = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        HttpRequesterFactory.get(RiskControlAppInfo.getURL() + Api.USER_IMPORT_RECEIVE_LIST, header, callback);
    }
}
