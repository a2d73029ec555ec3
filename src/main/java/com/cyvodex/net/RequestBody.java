/*
 * A body's text and its content type, both read by HttpRequester when sending.
 */
package com.cyvodex.net;

/**
 * 请求主体
 */
public interface RequestBody {
    String content();
    String contentType();
}
