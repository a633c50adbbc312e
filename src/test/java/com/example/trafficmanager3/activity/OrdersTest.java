/*
 * Robolectric tests for the order list and the order detail screens, run as the seed user, who is
 * logged in before each test. list opens the order list and waits for its five rows to load.
 * detail taps one of those rows and opens the activity the tap started, using the open, started
 * and text helpers shared from ServiceCarsTest. The rating test changes the order on the server
 * and reads it back through NetManager, so order TO_RATE must still be waiting for a rating when
 * that test starts.
 */
package com.example.trafficmanager3.activity;

import static com.example.trafficmanager3.activity.ServiceCarsTest.open;
import static com.example.trafficmanager3.activity.ServiceCarsTest.started;
import static com.example.trafficmanager3.activity.ServiceCarsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.OrderDetail;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.views.ArgumentStarSelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * The order at row 1 of the seed user's list. The rating test completes and rates it, and
     * serverStatus reads its state back from the server.
     */
    private static final String TO_RATE = "202612011020110417";

    /** The seed user with past orders. */
    @Before
    public void login() throws Exception {
        TestUser.login("13800000001");
    }

    private static ListView list() throws Exception {
        ListView rows = open(OrderListActivity.class, null).findViewById(R.id.order_list_view);
        // Rows arrive asynchronously, so the count is polled. Any count other than 5 keeps the
        // wait going, so the seed user must own exactly five orders.
        Await.until(() -> rows.getCount() == 5);
        return rows;
    }

    /** Taps a row of the order list and opens the detail it leads to. */
    private static MyOrderDetailActivity detail(int row) throws Exception {
        ListView rows = list();
        // Only the position matters here, since the view is null. The intent this click starts is
        // then fetched through started and built into a real activity.
        rows.performItemClick(null, row, 0);
        return open(MyOrderDetailActivity.class, started(MyOrderDetailActivity.class));
    }

    private static View row(ListView rows, int i) {
        // Asks the adapter for a new row view rather than reading a laid-out child, so a row can
        // be checked even if the ListView has not laid it out.
        return rows.getAdapter().getView(i, null, rows);
    }

    private static void touch(View view, float x) {
        // Sends a single ACTION_DOWN at y = 1 with zero event times. An x of 1 hits the left edge
        // of the view, and an x of 10000 lands well past its right edge.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
    }

    private static int serverStatus() throws Exception {
        TestUser.Result r = new TestUser.Result();
        // Goes to the server rather than the screen, blocking in await until the answer arrives,
        // so the assertion checks the stored state.
        NetManager.getInstance().orderDetail(TO_RATE, r);
        return ((OrderDetail) r.await().data).getOrderStatus();
    }

    @Test
    public void aFinishedOrderIsRatedWithStarsAndWords() throws Exception {
        MyOrderDetailActivity detail = detail(1);
        assertEquals(TO_RATE, text(detail, R.id.order_id));
        assertEquals("服务完成待评价", text(detail, R.id.order_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.appraise_parent).getVisibility());

        // With the order not yet rated, the first tap on complete sends a request behind a loading
        // dialog. The status is read only after that dialog closes.
        detail.findViewById(R.id.complete).performClick();
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, serverStatus());

        ArgumentStarSelect stars = detail.findViewById(R.id.argument_star);
        // A touch at the far left sets grade 0. The touch at x = 10000 that follows moves the
        // grade to the right end, which is not asserted.
        touch(stars, 1);
        assertEquals(0, stars.getGrade());
        touch(stars, 10000);
        // Touching these two tag views selects them, so the second tap on complete sends the stars
        // together with the two tags.
        touch(detail.findViewById(R.id.argument_2), 1);
        touch(detail.findViewById(R.id.argument_5), 1);
        detail.findViewById(R.id.complete).performClick();
        // The detail refreshes asynchronously, so the test waits for the new status text instead
        // of checking it at once.
        Await.until(() -> "付款完成已评价".equals(text(detail, R.id.order_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.appraise_parent).getVisibility());
        // A new list is opened to read row 1. Its status text differs from the detail's text for
        // the same order.
        assertEquals("服务完成已评价", text(row(list(), 1), R.id.order_status));
    }

    @Test
    public void theListAndDetailShowEachOrdersState() throws Exception {
        ListView rows = list();
        assertEquals("津A88888", text(row(rows, 0), R.id.plant_num));
        assertEquals("处理中", text(row(rows, 0), R.id.order_status));
        assertEquals("订单失效", text(row(rows, 4), R.id.order_status));

        MyOrderDetailActivity detail = detail(2);
        assertEquals("退款完成", text(detail, R.id.order_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.break_parent).getVisibility());
        assertEquals("20.00", text(detail, R.id.break_price));
        assertEquals("车主取消预约，扣除手续费20元后退款130元", text(detail, R.id.break_detail));
        assertEquals("150.0元", text(detail, R.id.order_price_total));
        assertEquals("南开机动车检测站", text(detail, R.id.check_station));
        assertEquals(View.GONE, detail.findViewById(R.id.appraise_parent).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.go_pay).getVisibility());

        detail.findViewById(R.id.navi_station).performClick();
        // The navigation button passes the station position as double extras, compared within
        // 1e-9.
        Intent navi = started(NaviPlanActivity.class);
        assertEquals(39.1034, navi.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(117.1602, navi.getDoubleExtra("longitude", 0), 1e-9);

        // no detail came for an unknown order, so there is nothing to navigate to
        MyOrderDetailActivity unknown = open(MyOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class).putExtra("orderId", "0"));
        unknown.findViewById(R.id.navi_station).performClick();
        // getNextStartedActivity returns null when no start is pending, so any activity started by
        // this click would fail the test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
