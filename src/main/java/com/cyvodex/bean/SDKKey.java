/*
 * Enumerates SDK configuration keys, each with a descriptive label. A key's configured value is
 * resolved from the runtime SDKParams when one is set, and otherwise from the gameParams resource
 * bundle.
 */
package com.cyvodex.bean;

import java.util.ResourceBundle;

public enum SDKKey {

    BuglyAppId("BuglyAppId", "bugly appId"),
    SSAppId("SSAppId", "数数 appId"),
    SSReportUrl("SSReportUrl", "数数上报地址"),
    SMAppId("SMAppId", "数盟 appId"),
    ToponAppId("ToponAppId", "Topon appId"),
    ToponAppKey("ToponAppKey", "Topon appKey"),
    CSJAppId("CSJAppId", "Applog appId"),
    JPUSH_APPKEY("JPUSH_APPKEY", "极光 appKey"),
    WX_AppId("WX_AppId", "微信 appId"),
    productId("productId", "项目id"),
    alipayAppId("alipayAppId", "支付宝appid"),
    log("log", "是否输出日志"),
    is_jpush("is_jpush", "是否初始化极光推送"),
    SSAppId_test("SSAppId_test", "数数测试上报地址"),

    OneKeyLogin("OneKeyLogin", "一键登录"),

    GromoreAppId("GromoreAppId", "Gromore appId");


    String key;
    String des;

    SDKKey(String key, String des) {
        this.key = key;
        this.des = des;
    }

    /**
     * Returns the configured value for this key, not the key name itself.
     */
    public String getKey() {
        return getParams(key);
    }

    public String getDes() {
        return des;
    }

    /**
     * Loads the bundle again on every call while sdkParams is null; ResourceBundle.getString
     * throws MissingResourceException when the key is absent there.
     */
    private String getParams(String key) {
        if (RiskControlAppInfo.sdkParams == null) {
            ResourceBundle bundle = ResourceBundle.getBundle("assets/gameParams");
            return bundle.getString(key);
        } else {
            return RiskControlAppInfo.sdkParams.getKey(key);
        }
    }

}
