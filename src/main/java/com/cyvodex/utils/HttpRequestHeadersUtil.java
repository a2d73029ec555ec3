/*
 * Builds the shared request parameters (oaid, channel, version name, product id, user id, app
 * version and SDK version) from static app info, either as a new string map or by adding them to a
 * given JSON object. Both methods write the same seven keys from the same sources, and values are
 * read at call time.
 */
package com.cyvodex.utils;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestHeadersUtil {

    /**
     * Returns a fresh HashMap on each call, so callers may add or remove entries freely; a null
     * static field becomes a null value under its key.
     */
    public static Map<String, String> getCommonHeaderParamsMap() {
        Map<String, String> headerParamsMap = new HashMap<>();
        headerParamsMap.put("oaid", RiskControlAppInfo.shuzilm_queryId);
        headerParamsMap.put("channel", RiskControlAppInfo.channel);
        headerParamsMap.put("versionName", RiskControlAppInfo.versionName);
        headerParamsMap.put("productId", SDKKey.productId.getKey());
        headerParamsMap.put("userId", RiskControlAppInfo.user_id);
        headerParamsMap.put("versions", RiskControlAppInfo.appVersion);
        headerParamsMap.put("sdkVersion", RiskControlAppInfo.risk_control_system_version);
        return headerParamsMap;
    }

    /**
     * 设置公共头参数
     *
     * @param jsonObject jsonObject
     * @return 公共头参数
     */
    public static JSONObject addCommonHeaderParamsJson(JSONObject jsonObject) {
        // The argument itself is filled and returned, not copied; if a put throws JSONException it
        // is printed and the remaining keys are skipped.
        try {
            jsonObject.put("oaid", RiskControlAppInfo.shuzilm_queryId);
            jsonObject.put("channel", RiskControlAppInfo.channel);
            jsonObject.put("versionName", RiskControlAppInfo.versionName);
            jsonObject.put("productId", SDKKey.productId.getKey());
            jsonObject.put("userId", RiskControlAppInfo.user_id);
            jsonObject.put("versions", RiskControlAppInfo.appVersion);
            jsonObject.put("sdkVersion", RiskControlAppInfo.risk_control_system_version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
