// Stand-in for the JPush (极光推送) client SDK's registration result (see JPushUPSManager).
package cn.jpush.android.ups;

public class TokenResult {

    private final String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
