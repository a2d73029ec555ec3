/*
 * Works like JsonBody, but content encrypts the JSON text with EncryptHelper on every call.
 */
package com.cyvodex.net;

import com.cyvodex.bean.EncryptHelper;
import com.cyvodex.utils.MapConverter;

import java.util.Map;

import org.json.JSONException;

public class JsonBodyAES implements RequestBody {

    private final String content;

    public JsonBodyAES(String content) {
        this.content = content;
    }

    public static JsonBodyAES create(Map<String, String> params) {
        return new JsonBodyAES(MapConverter.toJson(params));
    }

    @Override
    public String content() {
        try {
            return EncryptHelper.encrypt(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException, this fixed failure message is returned in place of the JSON, so it
        // is what gets written as the body.
        return "加密失败！";
    }

    @Override
    public String contentType() {
        return MediaType.AES_JSON;
    }

}
