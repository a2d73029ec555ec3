/*
 * Holds a public static tag string for the help package.
 */
package com.cyvodex.help.bean;

public class HelpSetting {
    public static String TAG = "helpTest";
}
