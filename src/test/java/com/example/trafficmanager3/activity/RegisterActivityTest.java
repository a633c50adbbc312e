/*
 * Tests the check-in and points-shop screen. open builds RegisterActivity and waits until the
 * point count shows, because it comes from the server. Each test uses its own kind of user: a new
 * user for check-in, the seed user for the shop, no stored user at all, and a new number whose
 * first three digits are replaced by 192.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static RegisterActivity open() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        // integral_count stays empty until the server answers, so a non-empty count means the
        // screen has loaded.
        Await.until(() -> text(activity, R.id.integral_count).length() > 0);
        return activity;
    }

    private static String text(RegisterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void checkInRaisesThePointsOnceADay() throws Exception {
        TestUser.login();
        RegisterActivity activity = open();
        assertEquals("签到", text(activity, R.id.register_one));
        // A new user starts with 0 points and the button still offers check-in.
        assertEquals("0", text(activity, R.id.integral_count));

        activity.findViewById(R.id.register_one).performClick();
        Await.until(() -> text(activity, R.id.register_one).equals("已签到"));
        // Checking in adds 10 points, taking a new user from 0 to 10.
        assertEquals("10", text(activity, R.id.integral_count));
        assertEquals("今日获得10积分", text(activity, R.id.register_text_hint));
        Dialog loading = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.register_one).performClick();
        // Once checked in, a tap shows no new dialog: the latest dialog is still the earlier one,
        // so no request was sent.
        assertSame(loading, ShadowDialog.getLatestDialog());

        // A second screen also reads the day as checked in with 10 points, so that state comes
        // from the server, not from the first activity.
        RegisterActivity again = open();
        assertEquals("已签到", text(again, R.id.register_one));
        assertEquals("10", text(again, R.id.integral_count));
        Dialog shown = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.register_one).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAStoredUserNoPackagesAreAskedForAndTheLoadingGoes() {
        // There is no login and no intent. The loading dialog still closes, and the package grid
        // stays empty.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((GridView) activity.findViewById(R.id.shop_grid)).getCount());
    }

    @Test
    public void pointsBuyTheCarriersDataPackagesTheyCover() throws Exception {
        TestUser.login("13800000001");
        RegisterActivity activity = open();
        // The seed user may already be checked in, so the test taps only when the button still
        // offers it. In both cases the points are read afterwards.
        if (text(activity, R.id.register_one).equals("签到")) {
            activity.findViewById(R.id.register_one).performClick();
            Await.until(() -> text(activity, R.id.register_one).equals("已签到"));
        }
        // The starting point count used by the checks below. The first package costs 100, so 250
        // would drop to 150.
        int points = Integer.parseInt(text(activity, R.id.integral_count));
        GridView grid = activity.findViewById(R.id.shop_grid);
        Await.until(() -> grid.getCount() == 3);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("30M", ((TextView) first.findViewById(R.id.item_size)).getText().toString());
        assertEquals("中国移动流量包", ((TextView) first.findViewById(R.id.carrieroperator)).getText().toString());

        grid.performItemClick(first, 0, 0);
        // A dialog with an ok button means the exchange succeeded. The lower count is then already
        // shown.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertEquals(String.valueOf(points - 100), text(activity, R.id.integral_count));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        // The second package is refused with a toast. The count stays the same on this screen and
        // on a newly opened one, so the server took no points.
        Await.until(() -> "兑换失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(points - 100), text(activity, R.id.integral_count));
        assertEquals(String.valueOf(points - 100), text(open(), R.id.integral_count));
    }

    @Test
    public void numberOfAnUnknownCarrierIsToldAndCheckInStillWorks() throws Exception {
        // Keeps the new number's last digits and replaces its first three with 192.
        TestUser.login("192" + TestUser.newPhone().substring(3));
        RegisterActivity activity = open();
        assertEquals("请升级APP，否则无法正常兑换流量！", ShadowToast.getTextOfLatestToast());
        // The toast warns of the unknown carrier and the loading dialog closes. Check-in still
        // gives 10 points.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.register_one).performClick();
        Await.until(() -> text(activity, R.id.integral_count).equals("10"));
    }
}
