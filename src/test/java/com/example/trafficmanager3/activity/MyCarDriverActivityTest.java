/*
 * Robolectric tests of the car and driver screen, whose ViewPager holds a cars page and a drivers
 * page, each with a list, a hint shown when the list is empty, and an add button. Each test logs
 * in first, and some tests create cars or drivers on the server through NetManager before opening
 * the screen so that the first load lists them. Add screens and violation detail screens are taken
 * from the started-activity queue and built by hand. The title's right image switches delete mode,
 * and its right text cancels it. The tests check limits: three cars, one driver, no driver
 * deletion.
 */
package com.example.trafficmanager3.activity;

import static com.example.trafficmanager3.net.NetConstants.NetErrorCode.ERROR_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.fragment.MyCarsFragment;
import com.example.trafficmanager3.fragment.MyDriversFragment;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;
import com.example.trafficmanager3.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCarDriverActivityTest {
    private static final Class<MyCarsFragment> CARS = MyCarsFragment.class;
    private static final Class<MyDriversFragment> DRIVERS = MyDriversFragment.class;
    /**
     * Kept so tests can pause, resume or destroy the screen, which reloads the lists or tests work
     * still running after the screen closes.
     */
    private ActivityController<MyCarDriverActivity> controller;
    private MyCarDriverActivity activity;

    @Before
    public void login() throws Exception {
        TestUser.login();
    }

    /** Opens the screen as the user centre does: the drivers page with the int extra 1. */
    private void open(boolean drivers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCarDriverActivity.class);
        // Without the extra the screen opens on the cars page, index 0.
        open(drivers ? intent.putExtra("INTENT_OPEN_CAR_OR_DRIVER", 1) : intent);
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(MyCarDriverActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Both pages use the same ids (card_list, add_car_hint), so views are looked up inside the
     * fragment of the given type rather than in the activity. Throws AssertionError naming the
     * type when no such fragment exists.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** Waits until the page has laid out its n rows, or shows its hint when n is 0. */
    private ListView rows(Class<? extends Fragment> type, int n) throws Exception {
        ListView list = (ListView) page(type).findViewById(R.id.card_list);
        View hint = page(type).findViewById(R.id.add_car_hint);
        // Three conditions must hold together. The count must equal n. The hint must be visible
        // exactly when n is 0, so for n = 1 it must be hidden. No layout may be pending, so
        // getChildAt returns rows that are already bound.
        Await.until(() -> list.getCount() == n && (n == 0) == (hint.getVisibility() == View.VISIBLE)
                && !list.isLayoutRequested());
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the page's add button, fills in the screen it opens and waits for that screen to finish. */
    private void addThroughScreen(Class<? extends Fragment> type, int button, Class<? extends Activity> screen,
                                  int[] fields, String... values) throws Exception {
        page(type).findViewById(button).performClick();
        // Robolectric only records the start, so the add screen is built from the queued intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(screen, next).setup().get();
        // values are matched to fields by index, so there must be at least as many values as
        // fields.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        add.findViewById(R.id.complete).performClick();
        // The add screen finishes only after the server's reply, which arrives asynchronously.
        Await.until(add::isFinishing);
        // Pausing and resuming the list screen makes it reload the list after an add.
        controller.pause().resume();
    }

    private static void addCar(String plate) throws Exception {
        TestUser.Result r = new TestUser.Result();
        NetManager.getInstance().addCars("2", plate, "E2301567", r);
        // Asserting success here makes a failing setup fail at this point rather than in a later
        // list check.
        assertEquals(ERROR_SUCCESS, r.await().code);
    }

    private static void addDriver(String name, String fileNum) throws Exception {
        TestUser.Result r = new TestUser.Result();
        NetManager.getInstance().addDriver(name, fileNum, r);
        assertEquals(ERROR_SUCCESS, r.await().code);
    }

    private String titleRight() {
        // The title bar is looked up from the decor view of the window.
        return text(activity.getWindow().getDecorView(), R.id.title_right_text);
    }

    private void tapTitleRight() {
        activity.findViewById(R.id.title_right_img).performClick();
    }

    @Test
    public void carsAreListedAndAdded() throws Exception {
        open(false);
        rows(CARS, 0);
        // The plate is typed in lower case; the row below shows it upper-cased as 津A12345.
        addThroughScreen(CARS, R.id.add_car, AddCarActivity.class, new int[]{R.id.plate_num, R.id.engine_num}, "津a12345", "E2301567");
        assertEquals("添加成功", toast());

        View row = rows(CARS, 1).getChildAt(0);
        assertEquals("津A12345", text(row, R.id.car_card_id));
        assertEquals("2", text(row, R.id.card_type));
        assertTrue(text(row, R.id.car_status).contains("违法未处理"));
        assertEquals("2027-06-30", text(row, R.id.valid_time));
        assertEquals("2条", text(row, R.id.break_rules_count));
        assertEquals("250元", text(row, R.id.total_penalty));
        assertEquals("2分", text(row, R.id.total_deduction_score));
    }

    @Test
    public void storedCarsShowWhenTheServerFails() throws Exception {
        addCar("津B66K88");
        open(false);
        rows(CARS, 1);
        // The first open loads the car and stores it locally. This screen is then closed before
        // the token is broken.
        controller.pause().stop().destroy();

        // With an invalid token the server call fails, so the second open can only show the stored
        // row.
        NetService.getInstance().setUserToken("expired");
        open(false);
        assertEquals("津B66K88", text(rows(CARS, 1).getChildAt(0), R.id.car_card_id));
    }

    @Test
    public void selectedCarsAreDeletedAndTheCountFollows() throws Exception {
        addCar("津A12345");
        addCar("津B66K88");
        open(false);
        ListView list = rows(CARS, 2);
        View delete = page(CARS).findViewById(R.id.delete_car);
        tapTitleRight();
        // Entering delete mode shows a warning that only three changes are allowed each month. The
        // delete button then appears and the right title text switches to cancel.
        assertEquals("每月只允许变更三次！", toast());
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("取消", titleRight());

        // Drains queued main-looper work before the row is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // A touch-up event on the first row's radio marks that car for deletion.
        list.getChildAt(0).findViewById(R.id.select_radio)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        delete.performClick();
        // 津A12345 is removed, 津B66K88 remains, delete mode ends, and the local table is left with
        // one car.
        assertEquals("津B66K88", text(rows(CARS, 1).getChildAt(0), R.id.car_card_id));
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals("", titleRight());
        assertEquals(1, DBHelper.getInstance().getSession().getCarsDao().loadAll().size());

        TestUser.Result info = new TestUser.Result();
        NetManager.getInstance().getUserInfo(info);
        // The server's user info follows with a car count of 1.
        assertEquals(1, (int) ((UserInfo) info.await().data).getCarCount());

        // the screen closes while the last car's delete is on its way
        tapTitleRight();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.select_radio)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        delete.performClick();
        // The screen is destroyed before the delete's reply arrives.
        controller.pause().stop().destroy();
        Await.until(() -> DBHelper.getInstance().getSession().getCarsDao().loadAll().isEmpty());
        // The delete still clears the local table, and no later toast replaced the warning shown
        // on entering delete mode.
        assertEquals("每月只允许变更三次！", toast());
    }

    @Test
    public void driversAreListedAndBoundButNotDeleted() throws Exception {
        open(true);
        // The int extra 1 selects page index 1 and shows the select_people view.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.my_card_view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_people).getVisibility());
        rows(DRIVERS, 0);
        tapTitleRight();
        // With no driver, the title tap only asks for a driver to be added first.
        assertEquals("请先添加驾驶人", toast());

        addThroughScreen(DRIVERS, R.id.add_driver, AddDriverActivity.class, new int[]{R.id.driver_name, R.id.file_num}, "张伟", "120104567890");
        assertEquals("绑定成功", toast());
        View row = rows(DRIVERS, 1).getChildAt(0);
        // The name is shown masked: 张伟 becomes *伟.
        assertEquals("*伟", text(row, R.id.user_name));
        assertEquals("C1", text(row, R.id.card_type));
        assertEquals("120104567890", text(row, R.id.card_id));
        assertEquals("6分", text(row, R.id.subtract_mark_history));
        assertEquals("2条", text(row, R.id.break_rules_count));
        assertNotNull(((ImageView) row.findViewById(R.id.qr_code)).getDrawable());

        tapTitleRight();
        // Drivers cannot be deleted: the toast refuses, the delete button stays hidden and the
        // title text stays empty.
        assertEquals("禁止删除驾驶人！", toast());
        assertEquals(View.GONE, page(DRIVERS).findViewById(R.id.delete_driver).getVisibility());
        assertEquals("", titleRight());
    }

    @Test
    public void violationsOfACarAndADriverAreListed() throws Exception {
        addCar("津C2E901");
        addDriver("张伟", "120104567890");
        open(false);
        ListView cars = rows(CARS, 1);
        // Tapping a car row starts BreakDetailActivity for that car; detail(3) waits for its three
        // violations.
        cars.performItemClick(cars.getChildAt(0), 0, 0);
        ListView list = detail(3);
        View row = list.getChildAt(0);
        assertEquals("津C2E901", text(row, R.id.car_card));
        assertEquals("2026-08-09", text(row, R.id.break_date));
        assertEquals("快速路卫国道段", text(row, R.id.break_location));
        assertEquals("超过规定时速不到百分之二十", text(row, R.id.break_detail));
        assertEquals("200元", text(row, R.id.fine_amount));
        assertEquals("1分", text(row, R.id.deduct_gride));

        ListView drivers = rows(DRIVERS, 1);
        drivers.performItemClick(drivers.getChildAt(0), 0, 0);
        // Both of the driver's violations are listed; the second row is read.
        row = detail(2).getChildAt(1);
        assertEquals("遇行人正在通过人行横道未停车让行", text(row, R.id.break_detail));
        assertEquals("津A12345", text(row, R.id.car_card));
    }

    /** The detail screen the list opened, once it shows n violations. */
    private ListView detail(int n) throws Exception {
        // The detail screen is built from the queued intent, and the wait uses getChildCount,
        // which counts laid-out rows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        BreakDetailActivity detail = Robolectric.buildActivity(BreakDetailActivity.class, next).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.break_detail_list);
        Await.until(() -> list.getChildCount() == n);
        return list;
    }

    @Test
    public void fourthCarAndSecondDriverAreRefused() throws Exception {
        addCar("津A12345");
        addCar("津B66K88");
        addCar("津C2E901");
        addDriver("张伟", "120104567890");
        open(false);
        rows(CARS, 3);
        page(CARS).findViewById(R.id.add_car).performClick();
        // With three cars listed, the add button toasts the maximum-cars error instead of opening
        // AddCarActivity.
        assertEquals(activity.getString(R.string.add_car_max_error), toast());

        activity.findViewById(R.id.select_people_click).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.my_card_view_pager)).getCurrentItem());
        rows(DRIVERS, 1);
        page(DRIVERS).findViewById(R.id.add_driver).performClick();
        assertEquals(activity.getString(R.string.add_driver_max_error), toast());
        // Neither refused add queued a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteModeNeedsACarAndCleanEntriesOpenNothing() throws Exception {
        open(false);
        rows(CARS, 0);
        tapTitleRight();
        // showedToast checks every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("请先添加车辆"));
        assertEquals(View.GONE, page(CARS).findViewById(R.id.delete_car).getVisibility());

        addCar("津A88888");
        addDriver("李娜", "120106543210");
        // Pausing and resuming reloads both pages with the car and driver added after opening.
        controller.pause().resume();
        ListView cars = rows(CARS, 1);
        assertEquals("0条", text(cars.getChildAt(0), R.id.break_rules_count));
        cars.performItemClick(cars.getChildAt(0), 0, 0);
        ListView drivers = rows(DRIVERS, 1);
        drivers.performItemClick(drivers.getChildAt(0), 0, 0);
        // The car shows 0 violations, and neither row click starts a detail screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapTitleRight();
        // Tapping the right title text cancels delete mode.
        activity.findViewById(R.id.title_right_text).performClick();
        assertEquals(View.GONE, page(CARS).findViewById(R.id.delete_car).getVisibility());
        assertEquals("", titleRight());
    }

    @Test
    public void aTextExtraAsAPushGivesItOpensTheDriversPage() {
        // The extra is the string "1" rather than an int, and the drivers page still opens.
        open(new Intent(RuntimeEnvironment.getApplication(), MyCarDriverActivity.class)
                .putExtra("INTENT_OPEN_CAR_OR_DRIVER", "1"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.my_card_view_pager)).getCurrentItem());
    }

    @Test
    public void addScreensKeepWhatTheServerRefuses() throws Exception {
        AddCarActivity car = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        ((EditText) car.findViewById(R.id.plate_num)).setText("津A1");
        ((EditText) car.findViewById(R.id.engine_num)).setText("E2301567");
        car.findViewById(R.id.complete).performClick();
        // The short plate 津A1 is refused with the plate error toast, and the add screen stays
        // open.
        Await.until(() -> "请输入正确的车牌号".equals(toast()));
        assertFalse(car.isFinishing());

        AddDriverActivity driver = Robolectric.buildActivity(AddDriverActivity.class).setup().get();
        ((EditText) driver.findViewById(R.id.file_num)).setText("120104567890");
        // With no driver name entered, the add_driver_error toast appears and the screen stays
        // open.
        driver.findViewById(R.id.complete).performClick();
        Await.until(() -> driver.getString(R.string.add_driver_error).equals(toast()));
        assertFalse(driver.isFinishing());
    }
}
