/*
 * URL-encodes a string as UTF-8 (a space becomes +), returning the input unchanged if encoding
 * throws.
 */
package com.cyvodex.utils;

import com.cyvodex.log.Logger;

import java.net.URLEncoder;

public class UrlEncodeUtils {
    public static String encode(String str){
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
            Logger.e(e);
        }
        return str;
    }
}
