/*
 * Holds an HTTP result's code, message and body. isSuccessful accepts any 2xx code, so 204 passes
 * and 304 does not.
 */
package com.cyvodex.net;

/**
 * HTTP 响应
 */
public class Response {

    /**
     * 请求未能完成（连接失败、超时等）
     */
    public static final Response FAILURE = new Response(-1, "网络请求失败");

    private int code;
    private String message;
    private String body;

    public Response() {
    }

    /**
     * Used for FAILURE: code -1 fails isSuccessful, and the body stays null.
     */
    private Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message='" + message + "', body=" + body + "}";
    }
}
