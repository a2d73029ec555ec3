/*
 * Holds the server's JSON envelope plus the raw response text. A response counts as successful
 * only when status is exactly 200, so 201 or 0 count as failure.
 */
package com.cyvodex.bean;

import com.cyvodex.annotation.Hidden;

/**
 * 服务端标准响应：{"status":200,"message":"...","data":...,"timestamp":...}
 */
public class StandardResponseModel<T> implements ResponseModel<T> {

    private int status;
    private String message;
    private T data;
    private long timestamp;
    /**
     * Set through setRawBody rather than read from the JSON. TouristCenter passes it on so the
     * game gets the full response.
     */
    @Hidden
    private String rawBody;

    @Override
    public boolean isSuccessful() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }

    public String getRawBody() {
        return rawBody;
    }

    @Override
    public void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }
}
