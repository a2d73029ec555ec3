/*
 * Shared flags; force set to true keeps the screen from being closed unverified.
 */
package com.cyvodex.realnameauthentication.bean;

public class AuthenticationSetting {
    public static String TAG = "lwhTest";
    public static boolean force = true;
}
