/*
 * HTTP request description built through Builder, with each field copied from the builder at build
 * time. Nothing is checked: an unset url or method stays null, and an unset timeout stays 0.
 * Headers become an empty map when none were given, so getHeaders does not return null. A map that
 * was given is kept as the same object.
 */
package com.cyvodex.net;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 请求
 */
public class Request {

    private final String url;
    private final String method;
    private final int timeout;
    private final Map<String, String> headers;
    private final RequestBody body;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        timeout = builder.timeout;
        headers = builder.headers == null ? new HashMap<>() : builder.headers;
        body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    /**
     * Each setter returns the builder for chaining. build may be called again to make another
     * Request, and requests built from the same builder share whatever headers map it held.
     */
    public static class Builder {
        private String url;
        private String method;
        private int timeout;
        private Map<String, String> headers;
        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
