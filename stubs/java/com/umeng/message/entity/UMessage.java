/*
 * Stand-in for the Umeng push SDK's message (see PushAgent): the fields the app reads, filled from
 * the push payload {"display_type", "alias", "body": {...}, "extra": {...}}.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String display_type, alias, ticker, title, text, after_open, custom, url, activity;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        display_type = json.optString("display_type");
        alias = json.optString("alias");
        JSONObject body = json.getJSONObject("body");
        ticker = body.optString("ticker");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        url = body.optString("url");
        activity = body.optString("activity");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
