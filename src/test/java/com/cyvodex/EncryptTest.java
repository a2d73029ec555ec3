/*
 * Checks the SDK facade's encrypt and decrypt against each other, and EncryptHelper's static
 * encrypt, encrypturl and decrypt. It covers round trips, what each method returns for empty
 * input, and how damaged cipher text is answered. Every test calls these methods directly, with no
 * activity or backend involved.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cyvodex.bean.EncryptHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The SDK's encrypt and decrypt, and the AES + zlib + Base64 rules the backend traffic rests on. */
@RunWith(RobolectricTestRunner.class)
public class EncryptTest {

    /**
     * A single instance from getInstance serves every test in the class.
     */
    private final HGRiskControlSystemCenter sdk = HGRiskControlSystemCenter.getInstance();

    @Test
    public void encryptRoundTripsThroughDecrypt() {
        String plain = "{\"uid\":\"10001\",\"name\":\"张三\"}";
        String cipher = sdk.encrypt(plain);
        // Only requires the output to differ from the input; the exact cipher text is not pinned.
        assertNotEquals(plain, cipher);
        assertEquals(plain, sdk.decrypt(cipher));
    }

    @Test
    public void emptyInputGivesTheSdksErrorCode() throws Exception {
        // The expected value is encryptCode with its query prefix cut off and then URL-decoded. So
        // sdk.encrypt("") must return that decoded payload, while EncryptHelper's own encrypt and
        // encrypturl return an empty string instead.
        String expected = URLDecoder.decode(EncryptHelper.encryptCode.substring("?encrypt_data=".length()), StandardCharsets.UTF_8);
        assertEquals(expected, sdk.encrypt(""));
        assertEquals("", EncryptHelper.encrypt(""));
        assertEquals("", EncryptHelper.encrypturl(""));
    }

    @Test
    public void requestBodiesRoundTripAndBrokenOnesAnswerAnError() throws Exception {
        String body = EncryptHelper.encrypt("{\"tel\":\"13800138000\"}");
        // EncryptHelper.encrypt wraps the cipher in a JSON object under encrypt_data, and decrypt
        // unwraps it. Input that is not such an object comes back unchanged, as the next line
        // shows.
        assertTrue(new JSONObject(body).has("encrypt_data"));
        assertEquals("{\"tel\":\"13800138000\"}", EncryptHelper.decrypt(body));
        assertEquals("plain text", EncryptHelper.decrypt("plain text"));

        // Dropping the first four characters corrupts the cipher text. sdk.decrypt then returns a
        // JSON error with status 500 instead of throwing.
        JSONObject error = new JSONObject(sdk.decrypt(sdk.encrypt("x").substring(4)));
        assertEquals(500, error.getInt("status"));
        assertTrue(error.getString("message").startsWith("解密错误"));
    }
}
