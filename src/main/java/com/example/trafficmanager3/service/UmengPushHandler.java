/*
 * Receives push messages through the UmengMessageHandler callback, stores each one as a Message
 * row and announces changes over EventBus. handleMessage lets the superclass process the push,
 * then moves the rest to a new background thread so the database insert and pruning run off the
 * calling thread. saveMessage copies the push fields into a Message entity, flattens the extra map
 * into a JSON array string, inserts it, posts a count-update event and trims the oldest stored
 * row. After saving, the thread posts a new-message event when the extra map carries the
 * openMessage flag.
 */
package com.example.trafficmanager3.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.entity.Message;
import com.example.trafficmanager3.entity.MessageDao;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.utils.DBHelper;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class UmengPushHandler extends UmengMessageHandler {

    @Override
    public void handleMessage(Context context, final UMessage uMessage) {
        super.handleMessage(context, uMessage);
        Thread thread = new Thread(){
            @Override
            public void run() {
                super.run();
                // Saving runs before the flag check, so the count event from saveMessage is posted
                // ahead of any TYPE_NEW_MSG event for the same push.
                saveMessage(uMessage);
                Map<String, String> map = uMessage.extra;
                if (map != null && map.containsKey("openMessage")) {
                    String openMessage = map.get("openMessage");
                    // Both the key and the exact value "openMessage" are required; any other
                    // value, or a null one, posts no event.
                    if (openMessage != null && openMessage.equals("openMessage")) {
                        MainEvent event = new MainEvent();
                        event.setType(MainEvent.TYPE_NEW_MSG);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        };
        thread.start();


    }

    private void saveMessage(UMessage uMessage){
        Message message = new Message();
        message.setDisplay_type(uMessage.display_type);
        message.setAlias(uMessage.alias);
        message.setTicker(uMessage.ticker);
        message.setTitle(uMessage.title);
        message.setText(uMessage.text);
        message.setAfter_open(uMessage.after_open);
        message.setCustom(uMessage.custom);
        message.setUrl(uMessage.url);
        message.setActivity(uMessage.activity);

        Map<String,String> map = uMessage.extra;

        // Each entry becomes an object {"key": k, "value": v}; a null extra map still yields "[]",
        // so the stored extra string is never null.
        JSONArray ja = new JSONArray();
        if(map != null) {
            Set<String> set = map.keySet();
            for (String key : set) {
                String value = map.get(key);
                JSONObject json = new JSONObject();
                json.put("key", key);
                json.put("value", value);
                ja.add(json);
            }
        }
        String extra = ja.toJSONString();
        message.setExtra(extra);

        DBHelper.getInstance().getSession().getMessageDao().insert(message);

        MainEvent event = new MainEvent();
        event.setType(MainEvent.TYPE_NOTIFY_MESSAGE_COUNT);
        EventBus.getDefault().post(event);

        // keep at most 20 stored messages, dropping the oldest one
        List<Message> list = DBHelper.getInstance().getSession().getMessageDao().queryBuilder()
                .orderAsc(MessageDao.Properties.Time).list();
        // Only one row, the one with the smallest Time, is removed per insert; for example 21
        // stored rows drop back to 20.
        if(list.size()>20){
            DBHelper.getInstance().getSession().getMessageDao().delete(list.get(0));
        }

    }
}
