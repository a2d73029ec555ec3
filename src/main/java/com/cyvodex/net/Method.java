/*
 * HTTP method names, passed unchanged to HttpURLConnection.setRequestMethod.
 */
package com.cyvodex.net;

/**
 * HTTP 请求方法
 */
public interface Method {
    String GET = "GET";
    String POST = "POST";
    String PUT = "PUT";
}
