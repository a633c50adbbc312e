package com.example.trafficmanager3.entity;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message read back from the server's push log, with the fields of the pushed UMessage.
 */
public class MyUMessage extends UMessage {

    public MyUMessage(JSONObject json) throws JSONException {
        super(json);
    }
}
