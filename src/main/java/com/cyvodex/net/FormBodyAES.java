/*
 * Builds its form the same way as FormBody, but content passes the joined query string through
 * EncryptHelper.encrypt, and it does so again each time content is read.
 */
package com.cyvodex.net;

import com.cyvodex.bean.EncryptHelper;
import com.cyvodex.utils.MapConverter;
import com.cyvodex.utils.UrlEncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * AES加密的Form表单请求体
 */
public class FormBodyAES implements RequestBody {

    private final String content;

    public FormBodyAES(String content) {
        this.content = content;
    }

    @Override
    public String content() {
        // If encryption throws JSONException, the stack trace is printed and the plain query
        // string is returned and sent instead.
        try {
            return EncryptHelper.encrypt(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    public String contentType() {
        // HttpRequester lowercases this, so the header sent reads
        // application/x-www-form-urlencoded, the same as for FormBody.
        return MediaType.AES_FORM_URLENCODED;
    }


    public static class Builder {

        private final Map<String, String> params = new HashMap<>();

        public Builder add(String name, String value) {
            return addEncoded(UrlEncodeUtils.encode(name), UrlEncodeUtils.encode(value));
        }

        public Builder addEncoded(String name, String value) {
            params.put(name, value);
            return this;
        }

        public FormBodyAES build() {
            return new FormBodyAES(MapConverter.toQueries(params));
        }

    }

}
