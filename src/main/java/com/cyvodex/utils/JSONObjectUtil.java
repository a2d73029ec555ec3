/*
 * Helpers for building org.json objects that describe a failure and for reading typed values with
 * a fallback. A failure object holds a status and a message, taken from positional arguments or
 * from a CodeEnum's code and description. Each getter prints any JSONException and returns the
 * caller's default instead of throwing.
 */
package com.cyvodex.utils;

import com.cyvodex.mun.CodeEnum;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectUtil {

    /**
     * 接口失败的通用 json 构建
     *
     * @param os status, message
     * @return JSONObject
     */
    public static JSONObject getOnFail(Object... os) {
        JSONObject json = new JSONObject();
        // Only the first two arguments are used: index 0 becomes status and index 1 becomes
        // message, and any further ones are ignored, e.g. getOnFail(500) gives an object with only
        // status 500 and no arguments give an empty object.
        for (int i = 0; i < os.length; i++) {
            try {
                if (i == 0) {
                    json.put("status", os[i]);
                }
                if (i == 1) {
                    json.put("message", os[i]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static JSONObject createJsonObject(HashMap<String, Object> keyValues) {
        JSONObject json = new JSONObject();
        // Each entry is put on its own, so one rejected value, such as a non-finite double, is
        // printed and skipped while the others are still added.
        keyValues.forEach((key, value) -> {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        return json;
    }
    public static JSONObject getCodeError(CodeEnum statusEnum) {
        return JSONObjectUtil.getOnFail(statusEnum.getCode(), statusEnum.getDes());
    }
    /**
     * A missing key or an uncoercible value returns defaultValue; org.json also accepts the
     * strings "true" and "false" here.
     */
    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
    /**
     * Non-string values such as numbers are converted to text, so mainly a missing key falls back
     * to defaultValue.
     */
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
    /**
     * Numeric strings and doubles are coerced by org.json, with a double truncated, e.g. 3.9 gives
     * 3.
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
