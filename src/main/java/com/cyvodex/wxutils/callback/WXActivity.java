/*
 * Handles WeChat SDK results in a short-lived activity: onCreate builds an IWXAPI with the
 * configured app id, registers it and passes the launching intent to it, which calls back onResp.
 * Cancel and denial results become JSON failures for the static
 * HGRiskControlSystemCenter.wxCallBack, and a successful login passes its auth code to
 * WXUtil.login. The activity finishes after every response.
 */
package com.cyvodex.wxutils.callback;

import android.app.Activity;
import android.os.Bundle;

import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.wxutils.WXUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RiskControlAppInfo.getInstance().getSSID(this);
        api = WXAPIFactory.createWXAPI(this, SDKKey.WX_AppId.getKey(), true);
        api.registerApp(SDKKey.WX_AppId.getKey());
        if (api != null) {
            // Runs only after the api has been created and registered with the same app id. It
            // hands the intent's result to onReq or onResp on this activity.
            api.handleIntent(getIntent(), this);
        }
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
        // Share and pay responses call finish here but still fall through to the switch, so a
        // cancel on them is also reported to wxCallBack as a login cancel.
        if(resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ){
            finish();
        }
        if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
            finish();
        }
        // Any error code not listed below fires no callback; the activity just finishes.
        switch (result) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                JSONObject cancelled = new JSONObject();
                try {
                    cancelled.put("status", 430000);
                    cancelled.put("message", "用户取消微信登录");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback is read from a static field and skipped when unset.
                if (HGRiskControlSystemCenter.wxCallBack != null) {
                    HGRiskControlSystemCenter.wxCallBack.onFail(cancelled);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                JSONObject denied = new JSONObject();
                try {
                    denied.put("status", 420000);
                    denied.put("message", "用户拒绝微信登录");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (HGRiskControlSystemCenter.wxCallBack != null) {
                    HGRiskControlSystemCenter.wxCallBack.onFail(denied);
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                // only login responses carry an auth code
                if (resp instanceof SendAuth.Resp) {
                    // Only the auth code is passed on; wxCallBack is not called on this path.
                    WXUtil.login(((SendAuth.Resp) resp).code);
                }
                break;
        }
        // Reached on every path, including those that already called finish above.
        finish();
    }
}
