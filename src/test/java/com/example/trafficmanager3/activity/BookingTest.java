/*
 * Robolectric tests for booking a vehicle inspection. The car service files screen is opened for
 * one server-side car and a registration date is picked. Next comes the site and slot screen, then
 * the order detail with its agreement and pay options. The order the server stored is checked at
 * the end. Other tests cover the pickup label for a recent car, failures of the price and
 * site-list requests, the field checks on the booking screen, and the entrust form's pickers. Each
 * test logs in and adds the same plate in setup, and every screen is started from an intent built
 * the way the previous screen builds it.
 */
package com.example.trafficmanager3.activity;

import static com.example.trafficmanager3.activity.RealTimeTrafficTest.latestPopup;
import static com.example.trafficmanager3.activity.ServiceCarsTest.open;
import static com.example.trafficmanager3.activity.ServiceCarsTest.started;
import static com.example.trafficmanager3.activity.ServiceCarsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.OrderList;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * The server's copy of the car added in setup, so that it carries the id the order screen must
     * pass on.
     */
    private Cars car;

    @Before
    public void loginWithACar() throws Exception {
        // the screen measures the car's age from the host's clock, which starts in 1970
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        TestUser.login();
        ServiceCarsTest.addServiceCar("津E20731");
        // The car is read back from the server rather than built locally, so later assertions can
        // compare its id.
        car = ServiceCarsTest.serverCars().get(0);
    }

    /** Drags a picker up by n items. */
    static void drag(View picker, int n) {
        // One picker item is taken as 40 dp, converted to pixels. At density 1.5 an item is 60 px,
        // so drag(picker, 2) moves the finger 120 px up.
        float item = 40 * picker.getResources().getDisplayMetrics().density;
        // All three events use time 0 and x 0. Only the vertical travel between down and up
        // decides how far the picker scrolls.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -n * item, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -n * item, 0));
    }

    /** The service files screen as the car list opens it, once it shows the price. */
    private CarServiceFiles files() throws Exception {
        CarServiceFiles files = open(CarServiceFiles.class,
                new Intent(RuntimeEnvironment.getApplication(), CarServiceFiles.class).putExtra("selectCar", car));
        // Waiting for the price also proves that the price request finished before the test goes
        // on.
        assertEquals("150.00", text(files, R.id.total_price));
        return files;
    }

    /** Picks the registration date yearsBack years before this year's January 1st. */
    private static void pickDate(CarServiceFiles files, int yearsBack) {
        files.findViewById(R.id.select_date).performClick();
        View popup = latestPopup().getContentView();
        // Only the calendar's first column is dragged. The other columns keep their first item,
        // which is why the expected text ends in 01 - 01.
        drag(((ViewGroup) popup.findViewById(R.id.calendar)).getChildAt(0), yearsBack);
        popup.findViewById(R.id.complete).performClick();
    }

    private static ListView sites() {
        return latestPopup().getContentView().findViewById(R.id.check_site_list);
    }

    private static View row(ListView list, int i) {
        // Passing a null convertView makes the adapter inflate a fresh row, so rows can be read
        // even when the popup's list has not been laid out.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void aCarIsBookedAtASiteAndSlotAndTheOrderOffersThreeWaysToPay() throws Exception {
        CarServiceFiles files = files();
        // The next-step button stays hidden until a registration date has been chosen.
        assertEquals(View.GONE, files.findViewById(R.id.next_step).getVisibility());
        pickDate(files, 8);
        // The year column counts back from the current year, so a drag of 8 is expected to land 8
        // years earlier.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 8;
        assertEquals(year + " - 01 - 01", text(files, R.id.input_date));
        // An eight-year-old car is offered self-drive. The pickup test shows that a car registered
        // this year is offered pickup instead.
        assertEquals("自助驾车", text(files, R.id.next_step));
        files.findViewById(R.id.next_step).performClick();

        BespeakActivity bespeak = open(BespeakActivity.class, started(BespeakActivity.class));
        bespeak.findViewById(R.id.service_site_select).performClick();
        ListView sites = sites();
        assertEquals("河西区珠江道88号，小型车、大型车均可检测", text(row(sites, 0), R.id.site_address));
        sites.performItemClick(null, 0, 0);
        assertEquals("河西机动车检测站", text(bespeak, R.id.service_site_name));
        bespeak.findViewById(R.id.check_time_select).performClick();
        View slots = latestPopup().getContentView();
        // Dragging the date column by one item moves the slot to the next day. Any slot whose text
        // contains 日 passes.
        drag(slots.findViewById(R.id.picker_date), 1);
        slots.findViewById(R.id.complete).performClick();
        String slot = text(bespeak, R.id.check_time_input);
        assertTrue(slot, slot.contains("日"));
        ((EditText) bespeak.findViewById(R.id.phone_num_input)).setText("13912345678");
        bespeak.findViewById(R.id.next_step).performClick();

        Intent next = started(OrderDetailActivity.class);
        assertEquals(car.getId(), next.getStringExtra("carId"));
        assertEquals("S01", next.getStringExtra("checkStation"));
        OrderDetailActivity order = open(OrderDetailActivity.class, next);
        assertEquals("津E20731", text(order, R.id.plant_num));
        // The order screen shows the slot with dashes in place of 年, 月 and 日, and keeps the rest
        // of the text. For example, "A年B月C日 D" becomes "A-B-C D".
        assertEquals(slot.replaceAll("(\\d+)年(\\d+)月(\\d+)日", "$1-$2-$3"), text(order, R.id.date_time));
        order.findViewById(R.id.next_step).performClick();
        // The agreement popup may appear later than the click, so the test waits for it before
        // tapping its OK button.
        Await.until(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.agreement_ok).performClick();
        assertEquals(View.VISIBLE, order.findViewById(R.id.pay_parent).getVisibility());
        // Accepting the agreement swaps the next-step button for the payment options.
        assertEquals(View.GONE, order.findViewById(R.id.next_step).getVisibility());

        TestUser.Result orders = new TestUser.Result();
        NetManager.getInstance().orderList(orders);
        @SuppressWarnings("unchecked")
        OrderList created = ((List<OrderList>) orders.await().data).get(0);
        assertEquals("津E20731", created.getPlateNum());
        // A newly placed order is expected to carry status 1.
        assertEquals(1, (int) created.getStatus());
    }

    @Test
    public void aRecentCarIsPickedUpAndThePriceIsNeededToGoOn() throws Exception {
        CarServiceFiles files = files();
        pickDate(files, 0);
        assertEquals("上门取件", text(files, R.id.next_step));
        assertEquals(View.GONE, files.findViewById(R.id.other_files).getVisibility());

        // An invalid token makes the price request fail. Reopening with the same intent then
        // leaves the price empty.
        NetService.getInstance().setUserToken("expired");
        files = open(CarServiceFiles.class, files.getIntent());
        assertEquals("", text(files, R.id.total_price));
        pickDate(files, 8);
        files.findViewById(R.id.next_step).performClick();
        // Without a price, next step shows a network toast instead of moving on.
        assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSiteListThatFailsIsReported() throws Exception {
        TestUser.Result cancelled = new TestUser.Result();
        // Logging out on the server before the screen opens makes its site-list request fail
        // during creation.
        NetManager.getInstance().logoutpost(cancelled);
        cancelled.await();
        BespeakActivity bespeak = open(BespeakActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BespeakActivity.class).putExtra("selectCar", car).putExtra("price", "150.00"));
        assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
        bespeak.findViewById(R.id.service_site_select).performClick();
        // With no site list, tapping the site selector opens no popup.
        assertNull(latestPopup());
    }

    @Test
    public void aSlotNeedsAnOpenSiteAndNextNeedsEveryField() throws Exception {
        BespeakActivity bespeak = open(BespeakActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BespeakActivity.class).putExtra("selectCar", car).putExtra("price", "150.00"));
        bespeak.findViewById(R.id.check_time_select).performClick();
        // A slot cannot be chosen before a site is.
        assertEquals("请先选择检测站", ShadowToast.getTextOfLatestToast());
        bespeak.findViewById(R.id.service_site_select).performClick();
        sites().performItemClick(null, 0, 0);
        bespeak.findViewById(R.id.check_time_select).performClick();
        // Completing the slot picker without dragging accepts its first slot.
        latestPopup().getContentView().findViewById(R.id.complete).performClick();
        assertTrue(text(bespeak, R.id.check_time_input).contains("日"));

        // another site drops the first site's slot
        bespeak.findViewById(R.id.service_site_select).performClick();
        ListView sites = sites();
        assertEquals("和平机动车检测站", text(row(sites, 2), R.id.site_name));
        sites.performItemClick(null, 2, 0);
        // Picking another site clears the slot already chosen.
        assertEquals("", text(bespeak, R.id.check_time_input));
        bespeak.findViewById(R.id.check_time_select).performClick();
        // The third site is closed, so its slot picker refuses to open.
        assertEquals("该检测站休息中", ShadowToast.getTextOfLatestToast());

        ((EditText) bespeak.findViewById(R.id.phone_num_input)).setText("13912345678");
        bespeak.findViewById(R.id.next_step).performClick();
        // The phone number alone is not enough: without a slot, next step starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theEntrustFormFillsFromItsPickers() throws Exception {
        files().findViewById(R.id.entrust).performClick();
        EntrustActivity entrust = open(EntrustActivity.class, started(EntrustActivity.class));
        entrust.findViewById(R.id.entrust_years_select).performClick();
        View popup = latestPopup().getContentView();
        // One drag selects the picker's second entry, which is expected to read 2年.
        drag(popup.findViewById(R.id.picker_view), 1);
        popup.findViewById(R.id.complete).performClick();
        assertEquals("2年", text(entrust, R.id.entrust_years_input));
        entrust.findViewById(R.id.entrust_air_select).performClick();
        // Completing without a drag accepts the first engine-size option.
        latestPopup().getContentView().findViewById(R.id.complete).performClick();
        assertEquals("1000毫升（含）以下", text(entrust, R.id.entrust_air_input));
    }
}
