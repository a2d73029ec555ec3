/*
 * Copies a JSONObject's top-level keys into a HashMap. toMap turns each value into text through
 * optString. toHashMapByJSON keeps values as they are, so nested objects and arrays stay
 * JSONObject and JSONArray.
 */
package com.cyvodex.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonConverter {

    /**
     * JSONObject 转为字符串键值对
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Numbers and booleans become text here: 5 becomes "5" and true becomes "true".
            map.put(key, json.optString(key));
        }
        return map;
    }

    public static HashMap<String, Object> toHashMapByJSON(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
