/*
 * Assembles a URL with a query string. Parameters either gather in a map, encoded unless they come
 * through an Encoded method, or arrive as one ready string, and build appends whichever is set
 * after a question mark.
 */
package com.cyvodex.net;

import com.cyvodex.utils.MapConverter;
import com.cyvodex.utils.UrlEncodeUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

    private String url;
    private Map<String, String> params = new HashMap<>();
    private String paramString = "";

    public UrlBuilder url(String url) {
        this.url = url;
        return this;
    }

    public UrlBuilder addParameter(String name, String value) {
        return addParameterEncoded(UrlEncodeUtils.encode(name), UrlEncodeUtils.encode(value));
    }

    public UrlBuilder addParameterEncoded(String name, String value) {
        params.put(name, value);
        return this;
    }

    public UrlBuilder params(Map<String, String> params) {
        Map<String, String> encodeParams = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodeParams.put(UrlEncodeUtils.encode(entry.getKey()), UrlEncodeUtils.encode(entry.getValue()));
        }
        return paramsEncoded(encodeParams);
    }

    /**
     * Replaces the whole map, dropping earlier addParameter calls, and keeps the given map itself,
     * so later changes to that map show up in build.
     */
    public UrlBuilder paramsEncoded(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public UrlBuilder addParameterString(String paramString) {
        this.paramString = paramString;
        return this;
    }

    /**
     * The raw string wins over the map: with url x, paramString a=1 and params {b=2}, the result
     * is x?a=1.
     */
    public String build() {
        if (params.isEmpty() && paramString.isEmpty()) {
            return url;
        }
        if (!paramString.isEmpty()) {
            return url + "?" + paramString;
        }
        if (!params.isEmpty()) {
            return url + "?" + MapConverter.toQueries(params);
        }
        return url;
    }

}
