/*
 * Owns the persistent queue of analytics messages. Push methods stamp each message with the time,
 * a device key and a type, append it, and rewrite the whole queue to DataStoreUtils under
 * "messageQueue"; the constructor reloads that value, so unsent messages survive restarts.
 * ReportHandler reads a batch from the head with getMessages and later calls removeMessages with
 * the number it sent. convertJSON shapes each message for upload and merges the super properties.
 */
package com.cyvodex.thinkingSdk;

import android.text.TextUtils;

import com.cyvodex.App;
import com.cyvodex.bean.BuriedPointPublicAttribute;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.log.Logger;
import com.cyvodex.utils.DateTimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBodyManager {
    private static MessageBodyManager instance = null;
    /**
     * CopyOnWriteArrayList so that the unsynchronized isEmpty can read while synchronized methods
     * mutate the list.
     */
    private CopyOnWriteArrayList<MessageStruct> messageQueue;

    private HashMap<String, Object> properties;

    public synchronized static MessageBodyManager getInstance() {
        if (instance == null) {
            instance = new MessageBodyManager();
        }
        return instance;
    }

    private MessageBodyManager() {
        messageQueue = new CopyOnWriteArrayList<>();
        // The queue is created first so that it stays an empty list if nothing is stored or the
        // stored JSON fails to parse.
        this.LocalLoad();
    }

    public synchronized void PushEventMessage(String eventName, JSONObject json) {
        this.PushMessage(eventName, json, EMessageEventType.event);
    }

    public synchronized void PushEventMessage(String eventName) {
        this.PushMessage(eventName, null, EMessageEventType.event);
    }

    /**
     * An empty or null eventName drops the message, and nothing is saved.
     */
    public synchronized void PushMessage(String eventName, JSONObject json, EMessageEventType type) {
        if (!TextUtils.isEmpty(eventName)) {
            MessageStruct messageStruct = new MessageStruct();
            messageStruct.eventName = eventName;
            // If json is null, the struct keeps the empty JSONObject created by its constructor,
            // so convertJSON can always merge into it.
            if (json != null) {
                messageStruct.json = json;
            }
            messageStruct.time = DateTimeUtils.getNowDate();
            if (TextUtils.isEmpty(RiskControlAppInfo.shuzilm_queryId)) {
                messageStruct.devicePrimaryKey = BuriedPointPublicAttribute.getUdid();
            } else {
                messageStruct.devicePrimaryKey = RiskControlAppInfo.shuzilm_queryId + "_" + SDKKey.productId.getKey();
            }
            messageStruct.type = type.name();
            messageQueue.add(messageStruct);

            // Each push rewrites the full serialized queue, so the cost grows with the queue
            // length.
            this.LocalSave();
        } else {
            Logger.d("空事件名称剔除");
        }

    }

    /**
     * 角色操作
     *
     * @param json
     * @param userInfoEventType
     */
    public synchronized void PushUserInfoMessage(JSONObject json, EMessageEventType userInfoEventType) {
        this.PushMessage(userInfoEventType.name(), json, userInfoEventType);
    }


    public boolean isEmpty() {
        return messageQueue.isEmpty();
    }

    private synchronized void LocalSave() {
        String json = new Gson().toJson(this.messageQueue);
        DataStoreUtils.getInstance().writeValue("messageQueue", json);
    }

    private synchronized void LocalLoad() {
        String json = DataStoreUtils.getInstance().readValueBackStr("messageQueue").trim();
        if (json != null && !json.isEmpty()) {
            try {
                // This replaces the whole list object. It runs only from the constructor, before
                // the instance is shared.
                messageQueue = App.getGson().fromJson(json,
                        new TypeToken<CopyOnWriteArrayList<MessageStruct>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
            }
        }
    }

    /**
     * 设置公共属性
     */
    public void setProperties(HashMap<String, Object> properties) {
        //跟新公共属性
        this.properties = properties;
    }

    /**
     * Returns null only for a null struct. Otherwise it builds eventName, time, devicePrimaryKey,
     * type and json.
     */
    private JSONObject convertJSON(MessageStruct messageStruct) {
        JSONObject result = null;
        if (messageStruct == null) {
            return result;
        }
        result = new JSONObject();
        try {
            result.put("eventName", messageStruct.eventName);
            result.put("time", messageStruct.time);
            result.put("devicePrimaryKey", messageStruct.devicePrimaryKey);
            result.put("type", messageStruct.type);

            // The merge writes into the queued struct's own json, not a copy. If the same message
            // is converted again after a failed upload, it gets the properties current at that
            // time. For duplicate keys, the super property overwrites the event's value.
            if (messageStruct.type.equals(EMessageEventType.event.name()) && properties != null) {
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    messageStruct.json.put(entry.getKey(), entry.getValue());
                }
            }
            result.put("json", messageStruct.json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Removes from the head, which matches the order getMessages returns. The count is clamped, so
     * a queue of 3 and a count of 10 removes 3; a count of 0 or less does nothing and skips the
     * save.
     */
    public synchronized void removeMessages(int messageCount) {
        if (this.messageQueue.size() > 0 && messageCount > 0) {
            if (messageCount > this.messageQueue.size()) {
                messageCount = this.messageQueue.size();
            }
            for (int i = 0; i < messageCount; i++) {
                // Index 0 each time, because every removal shifts the rest of the list forward.
                this.messageQueue.remove(0);
            }
            this.LocalSave();
        }
    }

    /**
     * This only reads; the messages stay queued until removeMessages runs. It returns null when
     * the queue is empty or messageCount is 0 or less. Null entries are skipped, so the array can
     * be shorter than the clamped count.
     */
    public synchronized JSONArray getMessages(int messageCount) {
        if (this.messageQueue.size() > 0 && messageCount > 0) {
            if (messageCount > this.messageQueue.size()) {
                messageCount = this.messageQueue.size();
            }

            JSONArray messages = new JSONArray();
            for (int i = 0; i < messageCount; i++) {
                MessageStruct messageStruct = this.messageQueue.get(i);
                if (messageStruct != null) {
                    messages.put(convertJSON(messageStruct));
                }
            }
            return messages;
        }

        return null;
    }

    /**
     * Unlike getMessages, this removes the batch (and saves) before any upload happens.
     */
    public synchronized JSONArray batchPopMessages(int messageCount) {
        if (this.messageQueue.size() > 0 && messageCount > 0) {
            if (messageCount > this.messageQueue.size()) {
                messageCount = this.messageQueue.size();
            }
            JSONArray messages = new JSONArray();
            for (int i = 0; i < messageCount; i++) {
                MessageStruct messageStruct = this.messageQueue.get(i);
                if (messageStruct != null) {
                    messages.put(convertJSON(messageStruct));
                }
            }
            removeMessages(messageCount);
            return messages;
        }
        return null;
    }

}
