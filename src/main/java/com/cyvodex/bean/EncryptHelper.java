/*
 * Wraps payloads for transport. encrypt and encrypturl both apply AES, then zlib compression, then
 * Base64 without line breaks. encrypt emits a JSON object and encrypturl a URL-encoded form pair,
 * both under the key encrypt_data. decrypt reverses the chain only when the text contains
 * encrypt_data; otherwise it returns the text unchanged. Empty input gives an empty string in all
 * three methods.
 */
package com.cyvodex.bean;

import android.util.Base64;

import com.cyvodex.App;
import com.cyvodex.utils.AES;
import com.cyvodex.utils.UrlEncodeUtils;
import com.cyvodex.utils.ZLibUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptHelper {

    public static final String encryptCode = "?encrypt_data=eJx72rXg6fq2l1Nmvli/3kohJbEkUSG3tLhEIS%2B/RCEpVSE1t6CkEgBpbxEK";

    /**
     *
     * @param data meta
     * @return 经过{@link ZLibUtils} 和 {@link AES} base64 处理后的 meta
     * @throws JSONException Exception
     */
    public static String encrypt(String data) throws JSONException {

        if(data.isEmpty()){
            return "";
        }

        JSONObject object = new JSONObject();
        // decrypt undoes these steps in reverse order. NO_WRAP keeps the Base64 text free of
        // newlines inside the JSON value.
        data = Base64.encodeToString(ZLibUtils.compress(AES.encrypt(data)), Base64.NO_WRAP);
        object.put("encrypt_data", data);
        return object.toString();

    }

    /**
     *
     * @param data meta
     * @return 经过{@link ZLibUtils} 和 {@link AES} base64 处理后的 meta

     */
    public static String encrypturl(String data) {

        if(data.isEmpty()){
            return "";
        }

        // Produces encrypt_data=<value>, with both parts passed through UrlEncodeUtils, ready to
        // append to a query or form body.
        return UrlEncodeUtils.encode("encrypt_data") + "=" + UrlEncodeUtils.encode(Base64.encodeToString(ZLibUtils.compress(AES.encrypt(data)), Base64.NO_WRAP));

    }

    /**
     *
     * @param data 传输实体
     * @return 处理好的原文
     */
    public static String decrypt(String data)  {

        if(data.isEmpty()){
            return "";
        }

        // A substring check rather than JSON parsing: any text containing encrypt_data is treated
        // as an envelope and parsed by Gson.
        int index = data.indexOf("encrypt_data");
        if (index != -1) {
            EncryptData encryptData = App.getGson().fromJson(data, EncryptData.class);
            if(encryptData != null){
                // Reverse pipeline: Base64 decode, then decompress, then AES.base64Encode turns
                // the bytes back into a string for AES.decrypt.
                return AES.decrypt(AES.base64Encode(ZLibUtils.decompress(Base64.decode(encryptData.getEncrypt_data(),  Base64.NO_WRAP))));
            }
        }

        return data;

    }

}
