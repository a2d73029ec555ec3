/*
 * Typed event payloads: each subclass fixes or receives an event name through the
 * SerializeAttribute constructor, and its public fields become the event properties. ReportMessage
 * serializes the object with the app's Gson, re-parses it as a JSONObject and passes it to
 * MQAnalyticsSDK.track, which queues it.
 */
package com.cyvodex.thinkingSdk;

import com.cyvodex.App;

import org.json.JSONObject;

public class MQAttribute {


    /**
     * 提现
     */
    public static class StartWithdraw extends SerializeAttribute {
        public double amount;//收益金额
        public String withdraw_task_id;//提现任务id
        public String withdrawal_method;//提现方式
        public String scene_id;//app内场景ID

        public StartWithdraw() {
            // The event name is fixed here, so callers only fill in the fields.
            super("start_withdrawing");
        }
    }

    /**
     * 广告属性
     */
    public static class AdAttribute extends SerializeAttribute {
        public int ad_type;//广告类型
        public double ad_ecpm;//广告价格
        public boolean ad_switch;
        public String ad_scenes_name;
        public String code_id;
        public String mediation_id;
        public String firm_id;
        /**
         * 平台，默认Gromore
         */
        public String mediation;
        /**
         * 广告请求结果
         */
        public boolean result;
        /**
         * 广告请求失败原因
         */
        public String reason;

        public AdAttribute(String eventName) {
            super(eventName);
            // Defaults to "Gromore"; callers may overwrite this before calling ReportMessage.
            mediation = "Gromore";
        }

    }


    public static class SerializeAttribute {
        private String eventName;

        public SerializeAttribute(String eventName) {
            this.eventName = eventName;
        }


        /**
         * 上报事件
         */
        public void ReportMessage() {
            MQAnalyticsSDK.getInstance().track(eventName, ToJson());
        }

        /**
         * 转成JSON
         *
         * @return
         */
        public JSONObject ToJson() {
            // If serialization or parsing fails, this returns null. track then queues the event
            // with the empty properties object from MessageStruct.
            JSONObject jsonObject = null;
            try {
                String jsonstr = App.getGson().toJson(this);
                jsonObject = new JSONObject(jsonstr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public String toString() {
            return App.getGson().toJson(this);
        }
    }
}
