/*
 * Renders a string map either as a query string or as JSON object text. An empty map gives "" or
 * "{}".
 */
package com.cyvodex.utils;

import java.util.Map;

import org.json.JSONObject;

public class MapConverter {

    /**
     * 转为 a=b&c=d
     */
    public static String toQueries(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are joined as given, without URL encoding, in the map's iteration
            // order. For example, {a=1, b=x y} gives a=1&b=x y.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String toJson(Map<String, String> params) {
        return new JSONObject(params).toString();
    }
}
