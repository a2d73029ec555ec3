/*
 * Public entry point for analytics. The first getInstance call creates the singleton and starts
 * the ReportHandler timer with a 5000 ms interval and batches of up to 10 messages. The track and
 * user_* methods only queue messages in MessageBodyManager, which persists them; the timer uploads
 * them later. create_user skips the queue and posts a single message straight away.
 * setSuperProperties replaces the common properties, which are merged only into "event"-type
 * messages when a batch is built for upload.
 */
package com.cyvodex.thinkingSdk;

import android.text.TextUtils;

import com.cyvodex.App;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.CutomResponseModel;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.log.Logger;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.utils.DateTimeUtils;
import com.cyvodex.utils.JsonConverter;

import java.util.HashMap;

import org.json.JSONObject;

public class MQAnalyticsSDK {
    private static MQAnalyticsSDK instance;
    private boolean enableDebug;//是否开启debug状态，默认关闭

    private MQAnalyticsSDK() {
    }

    /**
     * 启用或关闭debug模式
     *
     * @param isON
     */
    public void setDebugMode(boolean isON) {
        this.enableDebug = isON;
    }

    /**
     * Synchronized, so concurrent first calls create one instance and start the reporter only
     * once.
     */
    public static synchronized MQAnalyticsSDK getInstance() {
        if (instance == null) {
            instance = new MQAnalyticsSDK();
            instance.report();
        }
        return instance;
    }

    /**
     * The order matters: start() reads interval only once, when it schedules the timer, so both
     * setters must run before it. Any change made after start() does not affect the running timer.
     */
    private void report() {
        ReportHandler.getInstance().setIntervalTime(5000);
        ReportHandler.getInstance().setMaxReportSize(10);
        ReportHandler.getInstance().start();
    }

    /**
     * 设置公共属性
     */
    public void setSuperProperties(HashMap<String, Object> properties) {
        //跟新公共属性
        MessageBodyManager.getInstance().setProperties(properties);
    }

    /**
     * 设置公共属性
     */
    public void setSuperProperties(JSONObject properties) {
        //跟新公共属性
        MessageBodyManager.getInstance().setProperties(JsonConverter.toHashMapByJSON(properties));
    }

    /**
     * 上报事件
     *
     * @param eventName 事件名称
     * @param json   事件对应的属性值
     */
    public void track(String eventName, JSONObject json) {
        // Queued as type "event", so the current super properties are merged in at upload time,
        // not at call time.
        MessageBodyManager.getInstance().PushEventMessage(eventName, json);
    }

    /**
     * 上报事件
     *
     * @param eventName 事件名称
     */
    public void track(String eventName) {
        MessageBodyManager.getInstance().PushEventMessage(eventName);
        Logger.d("MQAnalyticsSDK :" + eventName);
    }

    /**
     * 首次设置
     *
     * @param json
     */
    public void user_setOnce(JSONObject json) {
        // User-info messages use the type name itself, for example "user_set_once", as their
        // eventName. They never receive super properties, because only "event" messages are
        // merged.
        MessageBodyManager.getInstance().PushUserInfoMessage(json, EMessageEventType.user_set_once);
    }

    /**
     * 普通属性
     *
     * @param json
     */
    public void user_set(JSONObject json) {
        MessageBodyManager.getInstance().PushUserInfoMessage(json, EMessageEventType.user_set);
    }

    /**
     * 累加数据
     *
     * @param json
     */
    public void user_add(JSONObject json) {
        MessageBodyManager.getInstance().PushUserInfoMessage(json, EMessageEventType.user_add);
    }

    /**
     * 创建用户,直接上报
     *
     * @param json
     */
    public void create_user(JSONObject json) {
        // This builds the same fields as MessageBodyManager.PushMessage but sends the message
        // immediately. It is never stored, so an error callback leaves nothing to resend.
        MessageStruct messageStruct = new MessageStruct();
        messageStruct.eventName = "create_user";
        messageStruct.json = json;
        messageStruct.time = DateTimeUtils.getNowDate();
        // If shuzilm_queryId is null or empty, the device key is the udid; otherwise it is the
        // queryId plus "_" plus the product key, for example "q1" and "p9" give "q1_p9".
        if (TextUtils.isEmpty(RiskControlAppInfo.shuzilm_queryId)) {
            messageStruct.devicePrimaryKey = BuriedPointPublicAttribute.getUdid();
        } else {
            messageStruct.devicePrimaryKey = RiskControlAppInfo.shuzilm_queryId + "_" + SDKKey.productId.getKey();
        }
        // The type is "user_create" while the eventName is "create_user".
        messageStruct.type = EMessageEventType.user_create.name();
        RequestCallback requestCallback = new RequestCallback<CutomResponseModel>() {
            @Override
            public void onResponse(CutomResponseModel response) {
                ReportMessageResult messageResult = App.getGson().fromJson(response.getData(), ReportMessageResult.class);
                // Here status 0 is treated as failure and is only logged.
                if (messageResult.status == 0) {
                    Logger.e("创建角色失败!联系服务端人员！");
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        };
        ApiRequest.reportMessageCreateUser(App.getGson().toJson(messageStruct), requestCallback);
    }
}
