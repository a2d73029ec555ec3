/*
 * Gson-mapped set of SDK identifiers and flags, one String per JSON key. Most fields have plain
 * getters and setters, while getKey offers lookup by JSON key name, which SDKKey uses once this
 * object is set as RiskControlAppInfo.sdkParams. Values are kept as text, so flags such as log and
 * is_jpush must be interpreted by callers.
 */
package com.cyvodex.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class SDKParams {

    @SerializedName("BuglyAppId")
    private String BuglyAppId;
    /**
     * This key and UMengAppId have no SDKKey constant; they are reached through their getters or
     * through getKey with the literal key.
     */
    @SerializedName("BuglyAppId_test")
    private String BuglyAppId_test;
    @SerializedName("UMengAppId")
    private String UMengAppId;
    @SerializedName("SSAppId")
    private String SSAppId;
    @SerializedName("SSReportUrl")
    private String SSReportUrl;
    @SerializedName("SMAppId")
    private String SMAppId;
    @SerializedName("ToponAppId")
    private String ToponAppId;
    @SerializedName("ToponAppKey")
    private String ToponAppKey;
    @SerializedName("CSJAppId")
    private String CSJAppId;
    @SerializedName("JPUSH_APPKEY")
    private String JPUSH_APPKEY;
    @SerializedName("WX_AppId")
    private String WX_AppId;
    @SerializedName("productId")
    private String productId;
    @SerializedName("alipayAppId")
    private String alipayAppId;
    @SerializedName("log")
    private String log;
    @SerializedName("is_jpush")
    private String is_jpush;
    @SerializedName("SSAppId_test")
    private String SSAppId_test;
    /**
     * GromoreAppId and OneKeyLogin have no getters or setters here, so apart from Gson they are
     * reachable only through getKey.
     */
    @SerializedName("GromoreAppId")
    private String GromoreAppId;
    @SerializedName("OneKeyLogin")
    private String OneKeyLogin;

    public String getBuglyAppId() {
        return BuglyAppId;
    }

    public void setBuglyAppId(String buglyAppId) {
        BuglyAppId = buglyAppId;
    }

    public String getUMengAppId() {
        return UMengAppId;
    }

    public void setUMengAppId(String UMengAppId) {
        this.UMengAppId = UMengAppId;
    }

    public String getSSAppId() {
        return SSAppId;
    }

    public void setSSAppId(String SSAppId) {
        this.SSAppId = SSAppId;
    }

    public String getSSReportUrl() {
        return SSReportUrl;
    }

    public void setSSReportUrl(String SSReportUrl) {
        this.SSReportUrl = SSReportUrl;
    }

    public String getSMAppId() {
        return SMAppId;
    }

    public void setSMAppId(String SMAppId) {
        this.SMAppId = SMAppId;
    }

    public String getToponAppId() {
        return ToponAppId;
    }

    public void setToponAppId(String toponAppId) {
        ToponAppId = toponAppId;
    }

    public String getToponAppKey() {
        return ToponAppKey;
    }

    public void setToponAppKey(String toponAppKey) {
        ToponAppKey = toponAppKey;
    }

    public String getCSJAppId() {
        return CSJAppId;
    }

    public void setCSJAppId(String CSJAppId) {
        this.CSJAppId = CSJAppId;
    }

    public String getJPUSH_APPKEY() {
        return JPUSH_APPKEY;
    }

    public void setJPUSH_APPKEY(String JPUSH_APPKEY) {
        this.JPUSH_APPKEY = JPUSH_APPKEY;
    }

    public String getWX_AppId() {
        return WX_AppId;
    }

    public void setWX_AppId(String WX_AppId) {
        this.WX_AppId = WX_AppId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAlipayAppId() {
        return alipayAppId;
    }

    public void setAlipayAppId(String alipayAppId) {
        this.alipayAppId = alipayAppId;
    }

    public String getIs_jpush() {
        return is_jpush;
    }

    public void setIs_jpush(String is_jpush) {
        this.is_jpush = is_jpush;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getSSAppId_test() {
        return SSAppId_test;
    }

    public void setSSAppId_test(String SSAppId_test) {
        this.SSAppId_test = SSAppId_test;
    }

    public String getBuglyAppId_test() {
        return BuglyAppId_test;
    }

    public void setBuglyAppId_test(String buglyAppId_test) {
        BuglyAppId_test = buglyAppId_test;
    }

    /**
     * Serialises this object to JSON and parses it back into a map keyed by the SerializedName
     * values, then looks up key. For example, with ToponAppId set to "a", getKey("ToponAppId")
     * finds "a", while a field left null is dropped by Gson's default toJson and yields null.
     * Lookups use the JSON names, so a name such as "toponAppId" also yields null. Each call
     * repeats the whole round trip with two new Gson instances.
     */
    public String getKey(String key) {
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> params = new Gson().fromJson(new Gson().toJson(this), mapType);
        return params.get(key);
    }
}
