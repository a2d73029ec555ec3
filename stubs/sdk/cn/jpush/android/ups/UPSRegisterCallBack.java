// Stand-in for the JPush (极光推送) client SDK's registration callback (see JPushUPSManager).
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {
    void onResult(TokenResult tokenResult);
}
