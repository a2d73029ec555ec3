/*
 * Carries JSON text as the body: create serialises a string map through MapConverter, and content
 * returns the text unchanged.
 */
package com.cyvodex.net;

import com.cyvodex.utils.MapConverter;

import java.util.Map;

public class JsonBody implements RequestBody {

    private final String content;

    public JsonBody(String content) {
        this.content = content;
    }

    public static JsonBody create(Map<String, String> params) {
        return new JsonBody(MapConverter.toJson(params));
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public String contentType() {
        return MediaType.JSON;
    }

}
