/*
 * Body types; the AES variants differ only by a capital A, so they are distinct in switches but
 * equal once lowercased.
 */
package com.cyvodex.net;

/**
 * 媒体类型
 */
public interface MediaType {
    String NONE = "none";
    String JSON = "application/json";
    String AES_JSON = "Application/json";
    String FORM_URLENCODED = "application/x-www-form-urlencoded";
    String AES_FORM_URLENCODED = "Application/x-www-form-urlencoded";
}
