/*
 * Mutable status-and-text pair. The status is set at construction; the result is set later through
 * its setter and is null until then.
 */
package com.cyvodex.server.utils;

/**
 * {@link HttpUtils} 的请求结果：status 0 为成功
 */
public class ResponeResult {

    private int status;
    private String result;

    public ResponeResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
