/*
 * Holds one public, static, reassignable string named TAG.
 */
package com.cyvodex.bindphone.bean;

public class BindPhoneSetting {
    public static String TAG="lwhTest";
}
