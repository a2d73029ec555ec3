/*
 * Parses JSON text into a JSONObject. A parse failure is logged at ERROR through Logger and an
 * empty object is returned, so callers do not get null back.
 */
package com.cyvodex.utils;

import com.cyvodex.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanConverter {

    /**
     * json 字符串转 JSONObject，无法解析时返回空对象
     */
    public static JSONObject toJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.e(e);
            return new JSONObject();
        }
    }
}
