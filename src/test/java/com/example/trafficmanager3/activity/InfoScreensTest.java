/*
 * Robolectric tests for the information screens. Each screen is checked either right after
 * creation, when only rows from the local GreenDAO session are shown, or after the full lifecycle
 * has run and the server's list has arrived. The tests seed or read that database directly to show
 * what is kept for the next visit. Row taps are checked through the WebViewActivity intent each
 * one starts. The move-car and people-service screens are checked through their button state,
 * toast and finish.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.DaoSession;
import com.example.trafficmanager3.entity.ExpyStatus;
import com.example.trafficmanager3.entity.TrafficBroadcast;
import com.example.trafficmanager3.entity.TravelBookInfo;
import com.example.trafficmanager3.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The home menu's information screens, each started as HomeFragment starts it. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * The same session the screens read and write. Rows inserted here before a screen is created
     * are what that screen shows first.
     */
    private final DaoSession db = DBHelper.getInstance().getSession();

    /** Created only: stored rows are on screen and the server's answer is not yet handled. */
    private static <T extends Activity> ActivityController<T> create(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).create();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Runs the full lifecycle up to visible, which is what lets a screen ask the server for
        // its list.
        return create(type).start().resume().visible().get();
    }

    private static AbsListView list(Activity a, int id) {
        return (AbsListView) a.findViewById(id);
    }

    private static String text(Activity a, int listId, int row, int textId) {
        AbsListView list = list(a, listId);
        // A null convertView makes the adapter inflate a new row, so any position can be read
        // without the list being laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(textId)).getText().toString();
    }

    /** Taps a row; returns the WebViewActivity intent it started, or null. */
    private static Intent tap(Activity a, int row) {
        // The row index is passed as both position and id.
        list(a, R.id.common_list_view).performItemClick(null, row, row);
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
        // the same tap returns null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void awaitRows(Activity a, int listId, int rows) throws Exception {
        // The row count of the server's list is what shows its answer was handled.
        Await.until(() -> list(a, listId).getAdapter().getCount() == rows);
    }

    private static int noData(Activity a) {
        return a.findViewById(R.id.no_data).getVisibility();
    }

    @Test
    public void limitListShowsTheComingWeekdaysAndTheirRange() throws Exception {
        LimitListActivity a = open(LimitListActivity.class);
        TextView range = (TextView) a.findViewById(R.id.start_end_time);
        Await.until(() -> range.length() > 0);

        LocalDate first = LocalDate.now(), last;
        while (first.getDayOfWeek().getValue() > DayOfWeek.FRIDAY.getValue()) first = first.plusDays(1);
        last = first;
        for (int n = 1; n < 7; n++) {
            // Each pass moves to the next weekday. Six passes give the seventh weekday counting
            // the first. From a Saturday, first is the next Monday and last is the Tuesday of the
            // week after.
            do last = last.plusDays(1); while (last.getDayOfWeek().getValue() > DayOfWeek.FRIDAY.getValue());
        }
        assertEquals(7, list(a, R.id.limit_list).getAdapter().getCount());
        assertEquals(first.toString(), text(a, R.id.limit_list, 0, R.id.limit_time));
        assertEquals(last.toString(), text(a, R.id.limit_list, 6, R.id.limit_time));
        // Each row's restricted-number text is expected to join its values with 和.
        assertTrue(text(a, R.id.limit_list, 0, R.id.limit_num).contains("和"));
        // The range shows the first date in full and the last as month and day, joined by 至.
        assertEquals(first.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))
                + last.format(DateTimeFormatter.ofPattern("至MM月dd日")), range.getText().toString());
    }

    @Test
    public void expyStatusShowsTheStoredListThenTheServersColouredByStatus() throws Exception {
        db.getExpyStatusDao().insert(new ExpyStatus(null, "X1", "旧高速", 0));
        ActivityController<ExpyStatusActivity> c = create(ExpyStatusActivity.class);
        ExpyStatusActivity a = c.get();
        // Right after creation, only the single stored row is listed.
        assertEquals(1, list(a, R.id.expy_list).getAdapter().getCount());
        assertEquals("旧高速", text(a, R.id.expy_list, 0, R.id.expy_name));

        c.start().resume().visible();
        awaitRows(a, R.id.expy_list, 7);
        // The server's seven rows replace what was stored, rather than being added to the old row.
        assertEquals(7, db.getExpyStatusDao().loadAll().size());
        // Pairs of row index and the background expected for that row's status.
        int[][] rows = {{0, R.drawable.status_open_bg}, {2, R.drawable.status_some_open_bg}, {4, R.drawable.status_close_bg}};
        for (int[] row : rows) {
            AbsListView grid = list(a, R.id.expy_list);
            View name = grid.getAdapter().getView(row[0], null, grid).findViewById(R.id.expy_name);
            // getCreatedFromResId tells which drawable resource the name's background came from.
            assertEquals(row[1], shadowOf(name.getBackground()).getCreatedFromResId());
        }
        assertEquals("秦滨高速", text(a, R.id.expy_list, 4, R.id.expy_name));
    }

    @Test
    public void broadcastListOpensItsPagesAndIsStored() throws Exception {
        TrafficBroadcastActivity a = open(TrafficBroadcastActivity.class);
        awaitRows(a, R.id.common_list_view, 6);
        assertEquals(View.GONE, noData(a));
        assertEquals("快速路卫国道段车流量大通行缓慢", text(a, R.id.common_list_view, 0, R.id.item_title));
        assertEquals(6, db.getTrafficBroadcastDao().loadAll().size());

        Intent page = tap(a, 1);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("南京路与营口道交口信号灯检修", page.getStringExtra("INTENT_WEB_TITLE"));
        assertEquals("https://traffic.example/broadcast/2.html", page.getStringExtra("INTENT_WEB_LOAD_URL"));
        // A row whose infoUrl is empty starts nothing.
        assertNull("no page behind an empty infoUrl", tap(a, 2));
    }

    @Test
    public void broadcastFallsBackToTheStoredListWhenTheServerIsUnreachable() throws Exception {
        Await.offline(() -> {
            TrafficBroadcastActivity empty = open(TrafficBroadcastActivity.class);
            // With nothing stored and no server, the no-data view is shown.
            Await.until(() -> noData(empty) == View.VISIBLE);
            assertEquals(0, list(empty, R.id.common_list_view).getAdapter().getCount());

            db.getTrafficBroadcastDao().insertInTx(new TrafficBroadcast("存储的广播", "https://traffic.example/broadcast/9.html"),
                    new TrafficBroadcast("另一条", ""));
            TrafficBroadcastActivity a = open(TrafficBroadcastActivity.class);
            awaitRows(a, R.id.common_list_view, 2);
            assertEquals(View.GONE, noData(a));
            assertEquals("存储的广播", text(a, R.id.common_list_view, 0, R.id.item_title));
            // The loading dialog is closed even though the request failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    @Test
    public void travelBookShowsTheStoredListThenTheServersAndOpensPages() throws Exception {
        db.getTravelBookInfoDao().insert(new TravelBookInfo("旧路书", "service.example/old.html"));
        ActivityController<TrafficBookActivity> c = create(TrafficBookActivity.class);
        TrafficBookActivity a = c.get();
        assertEquals(View.GONE, noData(a));
        assertEquals("旧路书", text(a, R.id.common_list_view, 0, R.id.item_title));
        assertEquals("http://service.example/old.html", tap(a, 0).getStringExtra("INTENT_WEB_LOAD_URL"));

        c.start().resume().visible();
        awaitRows(a, R.id.common_list_view, 5);
        assertEquals(5, db.getTravelBookInfoDao().loadAll().size());
        Intent page = tap(a, 1);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("滨海国际机场自驾出行指南", page.getStringExtra("INTENT_WEB_TITLE"));
        assertEquals("https://service.example/travel/2.html", page.getStringExtra("INTENT_WEB_LOAD_URL"));
    }

    @Test
    public void buildInfoShowsNoDataThenTheServersListWhichIsStoredForNextTime() throws Exception {
        ActivityController<BuildInfoActivity> c = create(BuildInfoActivity.class);
        BuildInfoActivity a = c.get();
        // Nothing is stored before the first server answer, so the screen starts with no data.
        assertEquals(View.VISIBLE, noData(a));

        c.start().resume().visible();
        awaitRows(a, R.id.common_list_view, 5);
        assertEquals(View.GONE, noData(a));
        assertEquals("红旗路道路改造工程", text(a, R.id.common_list_view, 0, R.id.build_title));
        assertEquals("红旗路复康路至卫津南路段半幅封闭施工，请绕行。", text(a, R.id.common_list_view, 0, R.id.build_content));
        assertEquals("2026-11-20至2027-03-31", text(a, R.id.common_list_view, 0, R.id.build_time));

        // A second screen, created only and never started, already lists the five rows stored by
        // the first one.
        BuildInfoActivity again = create(BuildInfoActivity.class).get();
        assertEquals(5, list(again, R.id.common_list_view).getAdapter().getCount());
        assertEquals(View.GONE, noData(again));
    }

    @Test
    public void moveCarSendsASixCharacterPlateAndRefusesAShorterOne() throws Exception {
        TestUser.login();
        MoveCarHelpActivity a = open(MoveCarHelpActivity.class);
        EditText plate = (EditText) a.findViewById(R.id.input_send);
        View send = a.findViewById(R.id.move_send);

        // A five-character plate sends nothing, so no dialog is ever created.
        plate.setText("ab123");
        send.performClick();
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
        // getCurrent picks the drawable for the button's current state, whose colour shows whether
        // it is enabled.
        assertEquals(a.getResources().getColor(R.color.not_click), ((ColorDrawable) send.getBackground().getCurrent()).getColor());

        plate.setText("ab1234");
        // Typing a sixth character switches the button to the theme colour without a click.
        assertEquals(a.getResources().getColor(R.color.theme_color), ((ColorDrawable) send.getBackground().getCurrent()).getColor());
        send.performClick();
        Await.until(a::isFinishing);
        assertEquals("系统已向车主发送移车信息，请稍后~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fPeopleServiceOpensTheLifePage() {
        FPeopleService a = open(FPeopleService.class);
        a.findViewById(R.id.traffic_life_baidu).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://service.example/lifKeysFirst.do", page.getStringExtra("INTENT_WEB_LOAD_URL"));
        assertEquals("交通生活", page.getStringExtra("INTENT_WEB_TITLE"));
        assertTrue(page.getBooleanExtra("INTENT_GO_BACK", false));
        // The screen finishes itself once the web page has been started.
        assertTrue(a.isFinishing());
    }
}
