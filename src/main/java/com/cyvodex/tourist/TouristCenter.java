/*
 * Performs the guest login. ApiRequest.guestLogin sends the request, and its callback either
 * stores the returned user fields in the static RiskControlAppInfo and refreshes the TDTracker
 * attributes, or builds a failure JSONObject. On a non-200 status the game gets the server's
 * status and message. On a transport error it gets code 410001. The instance is created on the
 * first getInstance call and kept in a static field.
 */
package com.cyvodex.tourist;

import android.app.Activity;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.bean.UserInfo;
import com.cyvodex.mun.CodeEnum;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.tourist.callback.TouristLoginCallBack;
import com.cyvodex.utils.BeanConverter;
import com.cyvodex.utils.JSONObjectUtil;
import com.cyvodex.utils.TimeUtil;

import org.json.JSONObject;

/**
 * 游客登录
 */
public class TouristCenter {

    private static TouristCenter instance;

    public static TouristCenter getInstance() {
        if (instance == null) {
            instance = new TouristCenter();
        }
        return instance;
    }

    public void login(Activity activity, TouristLoginCallBack touristLoginCallBack) {
        ApiRequest.guestLogin(activity, new RequestCallback<StandardResponseModel<UserInfo>>() {
            @Override
            public void onResponse(StandardResponseModel<UserInfo> response) {
                // RiskControlAppInfo is filled before the game's onSuccess runs, so the game can
                // already read the user id and token inside that callback.
                if (response.isSuccessful()) {
                    onSuccess(response.getData());
                    if (touristLoginCallBack != null) {
                        // The raw body is passed, not the parsed UserInfo, so the game sees every
                        // field. Text that fails to parse becomes an empty JSONObject.
                        touristLoginCallBack.onSuccess(BeanConverter.toJsonObject(response.getRawBody()));
                    }
                } else {
                    onFailure(JSONObjectUtil.getOnFail(response.getStatus(), response.getMessage()));
                }
            }

            @Override
            public void onError(String msg) {
                // The error text is dropped; the game gets CODE_network_error (410001) for every
                // transport error.
                onFailure(JSONObjectUtil.getCodeError(CodeEnum.CODE_network_error));
            }

            private void onSuccess(UserInfo userInfo) {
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
                // These calls run only after every RiskControlAppInfo field above has been
                // assigned.
                TDTracker.onceUserAttribute();
                TDTracker.setUserAttribute();
                TDTracker.setSSPublicAttributeEvent();
            }

            // With a null callback, failures go unreported, although a success still updates
            // RiskControlAppInfo.
            private void onFailure(JSONObject msgObj) {
                if (touristLoginCallBack != null) {
                    touristLoginCallBack.onFail(msgObj);
                }
            }
        });
    }
}
