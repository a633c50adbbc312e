/*
 * Robolectric tests for the bonus payout list: a logged-in user sees the first page of payouts,
 * and each upward pull at the bottom of the scroll view loads the next page. The tests count rows
 * in two ways. One is the adapter's item count. The other is the number of row views the
 * RecyclerView has laid out after the main looper is advanced. A pull made while offline must
 * leave the list unchanged and must still be served by the next pull. A visitor who is not logged
 * in gets only a toast.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BonusPaymentActivityTest {
    /**
     * Set by each test before any helper runs, since every helper looks its views up through it.
     */
    private BonusPaymentActivity activity;

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.bonus_recyclerView);
    }

    /** Lets a frame pass, so that the list lays out its rows. */
    private int shown() {
        // Advancing the paused main looper by 20 ms runs the pending layout pass. Without it
        // getChildCount can stay 0 even though the adapter already has items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list().getChildCount();
    }

    private int rows() {
        // Before the first page arrives the adapter may not be set yet, so null counts as no rows.
        return list().getAdapter() == null ? 0 : list().getAdapter().getItemCount();
    }

    /** Scrolls to the end of the list and drags upwards there, as a finger does. */
    private void pullUp() {
        PullToRefreshScrollView pull = (PullToRefreshScrollView) activity.findViewById(R.id.pullto_refreash);
        // The oversized offset puts the scroll view at its bottom, because the pull-up gesture is
        // only acted on there.
        pull.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Four events 50 ms apart: down 20 px above the bottom edge, then move up 30 px, then move
        // up to 150 px, then release where the last move ended.
        float[] ys = {y, y - 30, y - 150, y - 150};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0);
            pull.dispatchTouchEvent(event);
            // The event is recycled back to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
    }

    @Test
    public void listsThePayoutsAndPullingUpLoadsTheNextPageUntilTheTotal() throws Exception {
        TestUser.login();
        activity = Robolectric.buildActivity(BonusPaymentActivity.class).setup().get();
        // Both conditions are needed: 10 items proves the first page arrived, and at least one
        // laid-out child makes getChildAt(0) below non-null.
        Await.until(() -> rows() == 10 && shown() > 0);
        View first = list().getChildAt(0);
        assertEquals("奖励时间:2026-12-10 10:00:00", ((TextView) first.findViewById(R.id.tv_bonus_time)).getText().toString());
        assertEquals("奖励金额:50.00元", ((TextView) first.findViewById(R.id.tv_bonus_payment)).getText().toString());

        // the seed has 23 payouts, 10 a page
        pullUp();
        Await.until(() -> rows() == 20);
        // a page whose request fails is asked for again by the next pull
        Await.offline(() -> {
            pullUp();
            Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        // The failed pull leaves the second page as the last one loaded.
        assertEquals(20, rows());
        pullUp();
        Await.until(() -> rows() == 23);
        pullUp();
        // With 23 of 23 loaded, a fourth pull adds nothing: the dialog closes and the count stays
        // 23.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(23, rows());
    }

    @Test
    public void withoutLoginThereAreNoRecords() throws Exception {
        activity = Robolectric.buildActivity(BonusPaymentActivity.class).setup().get();
        Await.until(() -> "没有奖金发放记录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows());
    }
}
