/*
 * An empty body whose none type tells HttpRequester to skip Content-type and writing.
 */
package com.cyvodex.net;

/**
 * 无主体
 */
public class NoneBody implements RequestBody {

    @Override
    public String content() {
        return "";
    }

    @Override
    public String contentType() {
        return MediaType.NONE;
    }
}
