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
import org.robolectric.shadows.ShadowToast;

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

    private static void awaitSaved() throws Exception {
        Await.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("保存成功")));
        ShadowLog.clear();
    }

    @Test
    public void showsTheServersSwitchesAndSavesChangesOnLeaving() throws Exception {
        TestUser.login();
        NotifyChangeActivity activity = open();
        Await.until(() -> states(activity).equals("111111"));
        activity.findViewById(R.id.limit_number).performClick();
        activity.findViewById(R.id.early_warning).performClick();
        assertEquals("101110", states(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        awaitSaved();

        NotifyChangeActivity again = open();
        Await.until(() -> again.findViewById(R.id.propagate_notify).isSelected());
        assertEquals("101110", states(again));
        again.findViewById(R.id.limit_number).performClick();
        again.findViewById(R.id.title_left_img).performClick();
        awaitSaved();
        NotifyChangeActivity third = open();
        Await.until(() -> third.findViewById(R.id.propagate_notify).isSelected());
        assertEquals("111110", states(third));
    }

    @Test
    public void withoutLoginSwitchesStayOffAndLeavingReportsTheFailure() throws Exception {
        NotifyChangeActivity activity = open();
        activity.onBackPressed();
        Await.until(() -> "更改失败，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("000000", states(activity));
    }
}
