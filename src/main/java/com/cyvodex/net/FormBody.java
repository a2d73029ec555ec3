/*
 * Builds a form-urlencoded body. The Builder collects pairs, URL-encoding them unless they are
 * added through addEncoded, and build joins them into one query string that content returns
 * unchanged.
 */
package com.cyvodex.net;

import com.cyvodex.utils.MapConverter;
import com.cyvodex.utils.UrlEncodeUtils;

import java.util.HashMap;
import java.util.Map;

public class FormBody implements RequestBody {

    private final String content;

    public FormBody(String content) {
        this.content = content;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String contentType() {
        return MediaType.FORM_URLENCODED;
    }

    public static class Builder {

        /**
         * Keyed by the encoded name, so a repeated name keeps only its last value, and insertion
         * order is not kept.
         */
        private final Map<String, String> params = new HashMap<>();

        public Builder add(String name, String value) {
            return addEncoded(UrlEncodeUtils.encode(name), UrlEncodeUtils.encode(value));
        }

        public Builder addEncoded(String name, String value) {
            params.put(name, value);
            return this;
        }

        public FormBody build() {
            return new FormBody(MapConverter.toQueries(params));
        }

    }

}
