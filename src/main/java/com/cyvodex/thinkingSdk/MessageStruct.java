/*
 * Holds one queued message; json starts as an empty object so properties can always be merged into
 * it.
 */
package com.cyvodex.thinkingSdk;

import org.json.JSONObject;

public class MessageStruct {
    public String eventName;
    public String time;
    public JSONObject json;
    public String devicePrimaryKey;
    public String type;

    public MessageStruct() {
        json = new JSONObject();
    }
}
