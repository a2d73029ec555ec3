/*
 * Sends a WeChat login code to the backend through ApiRequest.wechatLogin and routes the result.
 * On success it copies the returned user's ID, token and registration fields into static
 * RiskControlAppInfo fields, refreshes TDTracker attributes, and gives the raw response body as
 * JSON to HGRiskControlSystemCenter.wxCallBack. On a non-success response or a transport error it
 * builds a JSON object with "status" and "message", records a tracking event flagged
 * register_succeed false, and passes that object to the callback's onFail. When wxCallBack is
 * null, only the local bookkeeping runs.
 */
package com.cyvodex.wxutils;

import com.cyvodex.App;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.bean.UserInfo;
import com.cyvodex.mun.CodeEnum;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.BeanConverter;
import com.cyvodex.utils.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WXUtil {

    public static void login(String code) {
        ApiRequest.wechatLogin(App.getContext(), code, new RequestCallback<StandardResponseModel<UserInfo>>() {
            @Override
            public void onResponse(StandardResponseModel<UserInfo> response) {
                if (response.isSuccessful()) {
                    // The static user fields are filled before the external callback fires, so the
                    // callback sees the new user state.
                    onSuccess(response.getData());
                    // 微信登录的回调
                    if (HGRiskControlSystemCenter.wxCallBack != null) {
                        HGRiskControlSystemCenter.wxCallBack.onSuccess(BeanConverter.toJsonObject(response.getRawBody()));
                    }
                } else {
                    // Server-side failures pass on the response's own message and status, while
                    // onError below uses fixed values.
                    JSONObject msgObj = new JSONObject();
                    try {
                        msgObj.put("message", response.getMessage());
                        msgObj.put("status", response.getStatus());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onFailure(msgObj);
                }
            }

            @Override
            public void onError(String msg) {
                JSONObject msgObj = new JSONObject();
                try {
                    // The msg argument is not used; the fixed network-error code and description
                    // from CodeEnum are reported instead.
                    msgObj.put("status", CodeEnum.CODE_network_error.getCode());
                    msgObj.put("message", CodeEnum.CODE_network_error.getDes());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onFailure(msgObj);
            }

            private void onSuccess(UserInfo userInfo) {
                // One try covers all the assignments, so if any getter or the time conversion
                // throws, the fields after it keep their old values while the earlier ones are
                // already updated.
                try {
                    RiskControlAppInfo.user_id = userInfo.getUserId();
                    RiskControlAppInfo.token = userInfo.getAccessToken();
                    RiskControlAppInfo.register_time = userInfo.getCreateTime();
                    RiskControlAppInfo.is_first_day = userInfo.isFirstDay();
                    // 用户注册时间
                    RiskControlAppInfo.created_at = TimeUtil.convertTimeFormat(userInfo.getCreateAt());
                    // 新用户注册时间戳
                    RiskControlAppInfo.new_register_time = userInfo.getNewUserRegisterTime();
                    // 是否新用户
                    RiskControlAppInfo.is_new_uesr = userInfo.getIsNewUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These tracker calls run even if the assignments above stopped part way.
                TDTracker.onceUserAttribute();
                TDTracker.setUserAttribute();
                TDTracker.setSSPublicAttributeEvent();
            }

            private void onFailure(JSONObject msgObj) {
                JSONObject json = new JSONObject();
                try {
                    json.put("register_succeed", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both failure paths report this same event name; the register_succeed flag set to
                // false is what marks the attempt as failed.
                HGRiskControlSystemCenter.getInstance().SSTrack("register_Success", json);
                if (HGRiskControlSystemCenter.wxCallBack != null) {
                    HGRiskControlSystemCenter.wxCallBack.onFail(msgObj);
                }
            }
        });
    }

}
