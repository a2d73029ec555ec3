/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using one key held in a
 * static field. Neither method throws. On failure, encrypt returns the UTF-8 bytes of an error
 * text and decrypt returns EncryptDataError JSON with status 500, so callers can tell an error
 * from a result only by its content. encrypt returns raw bytes, which base64Encode turns into the
 * text form that decrypt expects.
 */
package com.cyvodex.utils;

import com.cyvodex.App;
import com.cyvodex.bean.EncryptDataError;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务端约定的 AES 加解密（AES/ECB/PKCS5Padding，固定密钥）
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final SecretKeySpec KEY = new SecretKeySpec("cyvodexP2ESDK#24".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * @param data 明文
     * @return 密文；失败时为 "加密错误: " + 原因 的字节
     */
    public static byte[] encrypt(String data) {
        try {
            // Null or empty input is turned into an exception here, so it ends in the same
            // error-bytes path as a cipher failure.
            if (data == null || data.isEmpty()) {
                throw new IllegalArgumentException("data must not be empty");
            }
            // A new Cipher is made on each call, so no Cipher instance is shared between threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return ("加密错误: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
    }

    /**
     * @param data Base64 编码的密文
     * @return 明文；失败时为 {@link EncryptDataError} 的 json
     */
    public static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // Input must be standard Base64, not the URL alphabet. A bad character, null input, or
            // padding that fails to check under the key all throw and end in the catch.
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return App.getGson().toJson(new EncryptDataError(500, "解密错误: " + e.getMessage()));
        }
    }

    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
