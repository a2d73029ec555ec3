/*
 * Gson target holding the encrypt_data string that EncryptHelper.decrypt unpacks.
 */
package com.cyvodex.bean;

/**
 * EncryptHelper加密或解密的时候的传输实体
 */
public class EncryptData {

    String encrypt_data = "";

    public String getEncrypt_data() {
        return encrypt_data;
    }

    public void setEncrypt_data(String encrypt_data) {
        this.encrypt_data = encrypt_data;
    }
}
