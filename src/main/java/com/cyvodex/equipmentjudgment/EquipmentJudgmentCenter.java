/*
 * Asks the server for a device risk verdict and turns it into a login decision on the caller's
 * EquipmentControlCallBack, sending the returned type details as a tracking event on the way. A
 * successful response with data true allows login, data false refuses with code 0, and an
 * unsuccessful response or a request error refuses with code 1.
 */
package com.cyvodex.equipmentjudgment;

import android.app.Activity;

import com.cyvodex.HGRiskControlSystem.callback.EquipmentControlCallBack;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.bean.RiskDeviceResponseModel;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;

import org.json.JSONObject;

public class EquipmentJudgmentCenter {
    private static EquipmentJudgmentCenter instance;

    /**
     * Lazily creates one shared instance.
     */
    public static EquipmentJudgmentCenter getInstance() {
        if (instance == null) {
            instance = new EquipmentJudgmentCenter();
        }
        return instance;
    }

    Activity activity;

    /**
     * 请求设备风险判定，并通过回调告知是否允许登录
     */
    public void initEquipmentJudgment(Activity activity, EquipmentControlCallBack equipmentControlCallBack) {
        // Kept on the shared instance, so the latest caller's activity replaces any earlier one.
        this.activity = activity;

        ApiRequest.deviceRiskJudgment(activity, new RequestCallback<RiskDeviceResponseModel>() {
            @Override
            public void onResponse(RiskDeviceResponseModel response) {
                if (response.isSuccessful()) {
                    // Tracking happens only when type details are present; the login decision
                    // below still runs without them.
                    if (response.getType() != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("device_type", response.getType().getDeviceType());
                            jsonObject.put("cheat_type", response.getType().getCheatType());
                            // For device_type 0 the four counters come from the response; for any
                            // other type each is sent as the string "2".
                            if (response.getType().getDeviceType() == 0) {
                                jsonObject.put("normal_times", response.getType().getNormalTimes());
                                jsonObject.put("duplicate_times", response.getType().getDuplicateTimes());
                                jsonObject.put("update_times", response.getType().getUpdateTimes());
                                jsonObject.put("recall_times", response.getType().getRecallTimes());
                            } else {
                                jsonObject.put("normal_times", "2");
                                jsonObject.put("duplicate_times", "2");
                                jsonObject.put("update_times", "2");
                                jsonObject.put("recall_times", "2");
                            }
                        } catch (Exception e) {
                            // A put failure is only printed; the event is still sent with whatever
                            // fields were already added.
                            e.printStackTrace();
                        }
                        HGRiskControlSystemCenter.getInstance().SSTrack("use_digital_union", jsonObject);
                    }
                    onSuccess(response.getData());
                } else {
                    onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                onFailure(error);
            }

            // Code 0 means the server judged the device not allowed; a null callback drops the
            // result.
            private void onSuccess(Boolean allowed) {
                if (equipmentControlCallBack != null) {
                    if (allowed) {
                        equipmentControlCallBack.allowLogin();
                    } else {
                        equipmentControlCallBack.refuseLogin(0);
                    }
                }
            }

            // msg is not forwarded; both failure paths report code 1, distinct from the code 0
            // denial.
            private void onFailure(String msg) {
                if (equipmentControlCallBack != null) {
                    equipmentControlCallBack.refuseLogin(1);
                }
            }
        });

    }

}
