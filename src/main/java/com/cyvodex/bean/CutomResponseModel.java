/*
 * ResponseModel that keeps the raw response body unparsed: setRawBody stores it as the data, and
 * every instance reports success with an empty message.
 */
package com.cyvodex.bean;

/**
 * 自定义返回数据模型
 *
 */
public class CutomResponseModel implements ResponseModel<String> {

    /**
     * 自定义响应模型
     */
    private String data;

    @Override
    public String getData() {
        return this.data;
    }

    @Override
    public void setRawBody(String rawBody) {
        this.data = rawBody;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }
}
