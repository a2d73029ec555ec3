/*
 * Null-tolerant checks for an empty string and a case-insensitive http or https URL.
 */
package com.cyvodex.utils;

public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isHttpUrl(String url) {
        return url != null && url.matches("(?i)https?://\\S+");
    }
}
