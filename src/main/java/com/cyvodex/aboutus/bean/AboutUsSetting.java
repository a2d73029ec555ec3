/*
 * Process-wide mutable settings; AboutUsView reads both URLs only when a link is tapped.
 */
package com.cyvodex.aboutus.bean;

public class AboutUsSetting {

    /**
     * logcat 打印
     */
    public static String TAG = "lwhTest";

    /**
     * 隐私政策地址
     */
    public static String privacy_policy_url = "";

    /**
     * 用户协议地址
     */
    public static String user_agreement_url = "";

}
