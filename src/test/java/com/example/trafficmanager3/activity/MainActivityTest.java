/*
 * Robolectric tests of the main screen. A reply with status 0 sends the user to the login screen
 * and clears the stored login, but at most once a minute. A recreated screen keeps a single home
 * fragment. A push lights the news tab's dot until that tab opens, and a message intent opens its
 * web page. start launches the screen past its permission request, opened checks which screen was
 * started, and statusOfACall uses a logout call to read the status the server returns.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher's start; the permission request of onStart is left unanswered, as while the system asks. */
    public static MainActivity start(Intent intent) {
        // setup() runs create, start and resume, so the permission request made in onStart is
        // already queued as a started activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(main).peekNextStartedActivity();
        // Only that request is dropped; any other queued start stays, so opened() sees the screen
        // the test itself caused.
        if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(main).getNextStartedActivity();
        }
        return main;
    }

    /** The screen an activity opened last: one the manifest declares. */
    public static Intent opened(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so two calls see two different
        // starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    /**
     * Logout serves as a probe: the tests show its data is the success text while the token holds,
     * and 0 once the server rejects the token.
     */
    private static Object statusOfACall() throws Exception {
        TestUser.Result result = new TestUser.Result();
        NetManager.getInstance().logoutpost(result);
        return result.await().data;
    }

    @Test
    public void statusZeroBringsTheLoginScreenAtMostOnceAMinute() throws Exception {
        TestUser.login();
        // The logout invalidates the token the app still holds, so the call made by the user tab
        // click gets status 0.
        assertEquals("注销成功", statusOfACall());
        MainActivity main = start(null);
        main.findViewById(R.id.main_select_user).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        opened(main, LoginActivity.class);
        assertEquals("您需要重新登陆！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ConfigUtils.getUserToken(main));
        assertEquals(0, DBHelper.getInstance().getSession().getUserInfoDao().loadAll().size());

        // A second status 0 within the same minute opens nothing.
        assertEquals(0, statusOfACall());
        assertNull(shadowOf(main).getNextStartedActivity());
        Field last = MainActivity.class.getDeclaredField("lastTokenError");
        last.setAccessible(true);
        // Moving the private lastTokenError time back by 60000 ms ends the one-minute window, so
        // the next status 0 opens the login screen again.
        last.setLong(main, last.getLong(main) - 60000);
        assertEquals(0, statusOfACall());
        opened(main, LoginActivity.class);
    }

    @Test
    public void aRecreatedScreenShowsTheHomeTabOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_select_msg).performClick();
        // The news tab was chosen before recreate, yet afterwards the fragment manager must hold
        // one fragment and the home tab must be selected.
        MainActivity main = controller.recreate().get();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.findViewById(R.id.main_select_home).isSelected());
    }

    @Test
    public void newMessagePointShowsUntilTheNewsTabOpensAndAMessageOpensIt() throws Exception {
        MainActivity main = start(null);
        View point = main.findViewById(R.id.new_message_point);
        assertEquals(View.GONE, point.getVisibility());
        // The notification carries the openMessage extra; the dot turns visible only once the
        // screen has handled it.
        PushAgent.getInstance(main).deliver(new UMessage(new JSONObject("{\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"新资讯\",\"after_open\":\"go_app\"},\"extra\":{\"openMessage\":\"openMessage\"}}")));
        Await.until(() -> point.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.main_select_msg).performClick();
        assertEquals(View.GONE, point.getVisibility());
        assertTrue(main.findViewById(R.id.main_select_msg).isSelected());

        // This intent carries what tapping such a message supplies: the openMessage extra plus the
        // page address and title meant for WebViewActivity.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("openMessage", "openMessage")
                .putExtra("INTENT_WEB_LOAD_URL", "https://portal.example/news/1.html").putExtra("INTENT_WEB_TITLE", "资讯");
        MainActivity fromMessage = start(message);
        assertTrue(fromMessage.findViewById(R.id.main_select_msg).isSelected());
        assertEquals("https://portal.example/news/1.html", opened(fromMessage, WebViewActivity.class).getStringExtra("INTENT_WEB_LOAD_URL"));
    }
}
