/*
 * Sends a withdrawal request. withdrawal reads the scene, amount and task id from the caller's
 * JSON, logs a withdraw-start event, clears the shared order id and posts the params to the
 * server. A successful reply reports a withdraw event and stores wx_commercial_tenant and order_id
 * in static RiskControlAppInfo fields before passing the raw body to the caller. A failed reply or
 * network error becomes error JSON for onFail, and status 402000 also shows a busy dialog.
 */
package com.cyvodex.wxwithdrawal;

import android.app.Activity;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.bean.WithdrawDepositResult;
import com.cyvodex.mun.CodeEnum;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.server.SdkToServer;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.BeanConverter;
import com.cyvodex.utils.JSONObjectUtil;
import com.cyvodex.utils.JsonConverter;
import com.cyvodex.widget.CustomerBusyDialog;
import com.cyvodex.wxwithdrawal.callback.VchatWithdrawalCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class VchatWithdrawalCenter {

    private static VchatWithdrawalCenter instance;

    /**
     * Created lazily on first use. The class keeps no instance fields, so all callers get the same
     * behaviour.
     */
    public static VchatWithdrawalCenter getInstance() {
        if (instance == null) {
            instance = new VchatWithdrawalCenter();
        }
        return instance;
    }

    public void withdrawal(Activity context, JSONObject params, VchatWithdrawalCallBack vchatWithdrawalCallBack) {
        // Null params return silently, and the callback is never invoked.
        if (params == null) {
            return;
        }
        String scene_id = JSONObjectUtil.getString(params, "scene_id", "");
        // Missing keys default to an empty string or 0.0, and the tracker still logs them.
        double amount = JSONObjectUtil.getDouble(params, "amount", 0.0);
        TDTracker.startWithdraw(JSONObjectUtil.getString(params, "withdraw_task_id", ""), scene_id, "微信", amount);
        // Cleared before the request so that, if this withdrawal fails, no earlier order id
        // remains.
        RiskControlAppInfo.order_id = "";
        ApiRequest.withdrawDeposit(context, JsonConverter.toMap(params),
                new RequestCallback<StandardResponseModel<WithdrawDepositResult>>() {
                    @Override
                    public void onResponse(StandardResponseModel<WithdrawDepositResult> response) {
                        if (response.isSuccessful()) {
                            // Shared state is updated before the caller is notified, so the
                            // callback can already read the new order_id.
                            onSuccess(response.getData());
                            if (vchatWithdrawalCallBack != null)
                                vchatWithdrawalCallBack.onSuccess(BeanConverter.toJsonObject(response.getRawBody()));
                        } else {
                            onFailure(JSONObjectUtil.getOnFail(response.getStatus(), response.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Network errors use a fixed CodeEnum error instead of any server message.
                        onFailure(JSONObjectUtil.getCodeError(CodeEnum.CODE_network_error));
                    }

                    private void onSuccess(WithdrawDepositResult result) {
                        SdkToServer.reportToServer(context, SdkToServer.EVENT_WITHDRAW, SdkToServer.AD_EMPTY, null);
                        RiskControlAppInfo.wx_commercial_tenant = result.getWxCommercialTenant();
                        RiskControlAppInfo.order_id = result.getOrderId();
                    }

                    private void onFailure(JSONObject error) {
                        String state = "";
                        try {
                            // If the error JSON has no status key, state stays empty and only the
                            // callback runs.
                            state = error.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Status 402000 also shows a busy dialog when a context is present. The
                        // callback still fires afterwards.
                        if (state.equals("402000")) {
                            if (context != null)
                                CustomerBusyDialog.show(context);
                        }
                        if (vchatWithdrawalCallBack != null)
                            vchatWithdrawalCallBack.onFail(error);
                    }
                });
    }
}
