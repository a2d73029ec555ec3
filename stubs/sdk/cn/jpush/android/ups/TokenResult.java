// Stand-in for the JPush (极光推送) client SDK's registration result (see JPushUPSManager); the SDK
// reads the registration id through JPushInterface, not from this.
package cn.jpush.android.ups;

public class TokenResult {
}
