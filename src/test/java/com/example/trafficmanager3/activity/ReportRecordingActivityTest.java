/*
 * Drives the report-history screen with reports sent through NetManager as the logged-in test
 * user, then polls the screen's RecyclerView until its adapter holds the expected rows. Loading
 * more is triggered by a real touch drag on the pull-to-refresh view rather than by calling the
 * screen's methods, so the gesture is covered as well. The tests expect pages of seven with the
 * newest first: eight reports give seven rows, and one pull adds the eighth.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.net.NetManager;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportRecordingActivityTest {

    private static void pullUp(ReportRecordingActivity records) {
        PullToRefreshScrollView pull = (PullToRefreshScrollView) records.findViewById(R.id.pullto_refreash);
        // Scrolling far past any content height pins the inner view at its bottom, so an upward
        // drag there counts as pulling up for more.
        pull.getRefreshableView().scrollTo(0, 100000);
        // The finger goes down at y 600 and moves up to 300 at x 100, a 300-pixel upward drag. The
        // last move and the release share y 300, so the finger lifts where the drag stopped.
        float[] drag = {600, 500, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < drag.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, drag[i], 0));
        }
    }

    private static void sendEightReports() throws Exception {
        // Each send is awaited before the next one starts, so report i reaches the server before
        // report i+1 and carries the i-th address and a later time; report 7 is the newest.
        for (int i = 0; i < 8; i++) {
            TestUser.Result sent = new TestUser.Result();
            NetManager.getInstance().reportProblemInfo("津A1000" + i, "02", "1039", "路口" + i, 117.2, 39.1,
                    "", "", "", "2026-01-0" + (i + 1) + " 08:00:00", "", "", sent);
            sent.await();
        }
    }

    @Test
    public void aFailedFirstPageIsAskedForAgainByThePull() throws Exception {
        ReportRecordingActivity records = Robolectric.buildActivity(ReportRecordingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.query_recyclerView);
        // without login the first page fails; pulling before any page arrived keeps the screen
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        pullUp(records);
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A null adapter shows that the pull after a failure put nothing on screen.
        assertNull(list.getAdapter());

        TestUser.login();
        sendEightReports();
        // With no page loaded yet, this pull asks for the first page again, which now holds seven
        // of the eight reports.
        pullUp(records);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void pullingUpAtTheEndAppendsTheNextPage() throws Exception {
        TestUser.login();
        sendEightReports();
        ReportRecordingActivity records = Robolectric.buildActivity(ReportRecordingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.query_recyclerView);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        // The newest report, sent last, is at the top.
        assertEquals("路口7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_report_address)).getText().toString());

        pullUp(records);
        Await.until(() -> list.getAdapter().getItemCount() == 8);
        // RecyclerView binds only the rows near the viewport, so the eighth row is scrolled to and
        // awaited before its views are read.
        list.scrollToPosition(7);
        Await.until(() -> list.findViewHolderForAdapterPosition(7) != null);
        View last = list.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("路口0", ((TextView) last.findViewById(R.id.tv_report_address)).getText().toString());
        assertEquals("2026-01-01 08:00:00", ((TextView) last.findViewById(R.id.tv_report_time)).getText().toString());
    }
}
