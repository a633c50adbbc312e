/*
 * Robolectric tests of the notification settings screen. Six switches load from the server, and
 * their states are sent back when the user leaves by the back key or the title's left image.
 * states turns the switches into a string of 0s and 1s in SWITCHES order. A save is detected by a
 * log line with the save-success text, and awaitSaved clears the log so the next wait only sees a
 * new save.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotifyChangeActivityTest {
    private static final int[] SWITCHES = {R.id.propagate_notify, R.id.limit_number, R.id.break_rule_notify,
            R.id.check_car, R.id.driver_date, R.id.early_warning};

    private static NotifyChangeActivity open() {
        return Robolectric.buildActivity(NotifyChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotifyChangeActivity.class)).setup().get();
    }

    /** "101101": which switches are on, in the screen's order. */
    private static String states(NotifyChangeActivity activity) {
        StringBuilder states = new StringBuilder();
        for (int id : SWITCHES) {
            states.append(activity.findViewById(id).isSelected() ? 1 : 0);
        }
        return states.toString();
    }

    private static boolean saved() {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("保存成功"));
    }

    private static void awaitSaved() throws Exception {
        Await.until(NotifyChangeActivityTest::saved);
        // Without clearing, the previous save's log line would satisfy the next wait at once.
        ShadowLog.clear();
    }

    @Test
    public void showsTheServersSwitchesAndSavesChangesOnLeaving() throws Exception {
        TestUser.login();
        NotifyChangeActivity activity = open();
        // The server starts with every switch on.
        Await.until(() -> states(activity).equals("111111"));
        // Turning off the second and sixth switches gives 101110.
        activity.findViewById(R.id.limit_number).performClick();
        activity.findViewById(R.id.early_warning).performClick();
        assertEquals("101110", states(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        awaitSaved();

        NotifyChangeActivity again = open();
        // The first switch being on shows that the server's reply has arrived.
        Await.until(() -> again.findViewById(R.id.propagate_notify).isSelected());
        assertEquals("101110", states(again));
        again.findViewById(R.id.limit_number).performClick();
        again.findViewById(R.id.title_left_img).performClick();
        awaitSaved();
        NotifyChangeActivity third = open();
        Await.until(() -> third.findViewById(R.id.propagate_notify).isSelected());
        // limit_number is back on, so the saved states read 111110.
        assertEquals("111110", states(third));
    }

    @Test
    public void leavingBeforeTheSwitchesArriveKeepsTheServersSwitches() throws Exception {
        TestUser.login();
        // only created: the switches' reply waits on the main looper
        NotifyChangeActivity activity = Robolectric.buildActivity(NotifyChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotifyChangeActivity.class)).create().get();
        // Leaving happens before the switches have loaded.
        activity.onBackPressed();
        Await.until(() -> states(activity).equals("111111"));
        long end = System.currentTimeMillis() + 2000;
        // Waits up to 2 s for a save, but does not require one.
        Await.until(() -> saved() || System.currentTimeMillis() > end);
        NotifyChangeActivity again = open();
        // The server still holds 111111, so leaving early did not replace its switches.
        Await.until(() -> states(again).equals("111111"));
    }
}
