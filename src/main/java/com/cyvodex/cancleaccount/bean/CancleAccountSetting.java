/*
 * Holds one public, static, reassignable string named TAG.
 */
package com.cyvodex.cancleaccount.bean;

public class CancleAccountSetting {
    public static String TAG="lwhTest";
}
