/*
 * Error payload whose fields mirror a standard response: the given status and message, null data,
 * and the creation time in epoch milliseconds.
 */
package com.cyvodex.bean;

/**
 * 解密错误时生成错误响应json
 */
public class EncryptDataError {

    int status;
    String message;
    Object data = null;
    long timestamp = 0;

    /**
     * 错误响应json
     * @param status
     * @param message
     */
    public EncryptDataError(int status, String message) {
        this.status = status;
        this.message = message;
        timestamp = System.currentTimeMillis();
    }

}
