/*
 * Tests the push message list. open builds PushMessageActivity and waits until the server's
 * messages fill the list, and tap clicks a row and returns the intent that click started.
 * Depending on the message, a row either opens an app screen named by class, with from and type
 * extras, or opens an address with ACTION_VIEW.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageActivityTest {

    private PushMessageActivity open() throws Exception {
        PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushMessageActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.push_list);
        // The wait only needs one message. The test then requires exactly nine, which all arrive
        // in the same answer.
        Await.until(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    private static Intent tap(PushMessageActivity activity, int position) {
        ListView list = activity.findViewById(R.id.push_list);
        // Passes a built row view and uses the position as both the position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Returns null when the click started nothing, which the null-url case relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheServersMessagesAndOpensTheNamedScreen() throws Exception {
        TestUser.login();
        PushMessageActivity activity = open();
        ListView list = activity.findViewById(R.id.push_list);
        assertEquals(9, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("代办年检服务已完成", ((TextView) row.findViewById(R.id.push_title)).getText().toString());

        Intent next = tap(activity, 1);
        // The target is named by package and class, and it must lie inside this app's package.
        assertEquals(activity.getPackageName(), next.getComponent().getPackageName());
        assertEquals("com.example.trafficmanager3.activity.OrderListActivity", next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("from"));
        assertEquals("order", next.getStringExtra("type"));
    }

    @Test
    public void goUrlMessageOpensItsAddress() throws Exception {
        TestUser.login();
        PushMessageActivity activity = open();
        Intent next = tap(activity, 6);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://portal.example/notice/1.html", next.getDataString());

        ListView list = activity.findViewById(R.id.push_list);
        ((Message) list.getAdapter().getItem(6)).setUrl(null);
        assertNull(tap(activity, 6));
    }
}
