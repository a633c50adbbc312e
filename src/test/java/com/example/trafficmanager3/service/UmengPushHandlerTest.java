/*
 * Feeds Umeng push messages through PushAgent.deliver and checks what UmengPushHandler does with
 * them. Each message is saved in the Message table reached through DBHelper's session, and
 * MainEvent notices go out on the default EventBus from a thread other than the test's. deliver
 * builds the UMessage JSON from a title and an extra object. It then waits until no thread whose
 * class name starts with the handler's class name is alive, so the table and events can be read
 * straight afterwards. Tests that check events register this class first.
 */
package com.example.trafficmanager3.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.entity.Message;
import com.example.trafficmanager3.entity.MessageDao;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.utils.DBHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengPushHandlerTest {
    /**
     * events and posters are filled in pairs, so index i of posters is the thread that posted
     * event i.
     */
    private final List<Integer> events = new ArrayList<>();
    private final List<Thread> posters = new ArrayList<>();

    @Subscribe
    public void onEvent(MainEvent event) {
        events.add(event.getType());
        posters.add(Thread.currentThread());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * extra is pasted in unescaped and must be JSON object text such as "{}". title is also
     * unescaped, so it must contain no quote or backslash.
     */
    private static void deliver(String title, String extra) throws Exception {
        UMessage message = new UMessage(new JSONObject("{\"display_type\":\"notification\",\"body\":{\"title\":\""
                + title + "\",\"after_open\":\"go_activity\",\"activity\":\"com.example.trafficmanager3.activity.OrderListActivity\"},"
                + "\"extra\":" + extra + "}"));
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(message);
        // the handler stores the message on a thread of its own
        Await.until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(UmengPushHandler.class.getName())));
    }

    private static MessageDao messageDao() {
        return DBHelper.getInstance().getSession().getMessageDao();
    }

    @Test
    public void receivedMessageIsStoredAndAnnounced() throws Exception {
        EventBus.getDefault().register(this);
        deliver("订单通知", "{\"openMessage\":\"openMessage\"}");

        List<Message> stored = messageDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("订单通知", stored.get(0).getTitle());
        assertEquals("go_activity", stored.get(0).getAfter_open());
        assertEquals("com.example.trafficmanager3.activity.OrderListActivity", stored.get(0).getActivity());
        // The extra object is stored as a JSON array of key/value pairs:
        // {"openMessage":"openMessage"} becomes [{"key":"openMessage","value":"openMessage"}].
        JSONArray extra = JSON.parseArray(stored.get(0).getExtra());
        assertEquals(1, extra.size());
        assertEquals("openMessage", extra.getJSONObject(0).getString("key"));
        assertEquals("openMessage", extra.getJSONObject(0).getString("value"));
        // The count notice comes first, followed by the new-message notice; only the value
        // "openMessage" adds the second one.
        assertEquals(2, events.size());
        assertEquals(MainEvent.TYPE_NOTIFY_MESSAGE_COUNT, (int) events.get(0));
        assertEquals(MainEvent.TYPE_NEW_MSG, (int) events.get(1));
    }

    @Test
    public void messageIsStoredOffTheCallingThread() throws Exception {
        EventBus.getDefault().register(this);
        deliver("订单通知", "{}");

        assertEquals(1, posters.size());
        // The single event must come from a thread other than the test's own.
        assertNotEquals(Thread.currentThread(), posters.get(0));
    }

    @Test
    public void otherOpenMessageValueStoresWithoutNewMessageEvent() throws Exception {
        EventBus.getDefault().register(this);
        // The value "no" still stores the message, but only the count notice is posted.
        deliver("提醒", "{\"openMessage\":\"no\"}");

        assertEquals(1, messageDao().loadAll().size());
        assertEquals(1, events.size());
        assertEquals(MainEvent.TYPE_NOTIFY_MESSAGE_COUNT, (int) events.get(0));
    }

    @Test
    public void keepsTheTwentyNewestMessages() throws Exception {
        // Delivers m0 through m20, 21 in all. Only 20 are kept, so m0, the oldest, is dropped and
        // loadAll starts at m1. This test doesn't register, so events aren't checked.
        for (int i = 0; i < 21; i++) {
            deliver("m" + i, "{}");
        }

        List<Message> stored = messageDao().loadAll();
        assertEquals(20, stored.size());
        assertEquals("m1", stored.get(0).getTitle());
        for (Message message : stored) {
            assertFalse("m0".equals(message.getTitle()));
        }
    }
}
