/*
 * Contract for a parsed response: success flag, message, typed payload and raw body.
 */
package com.cyvodex.bean;

public interface ResponseModel<T> {

    boolean isSuccessful();

    String getMessage();

    T getData();

    void setRawBody(String body);
}
