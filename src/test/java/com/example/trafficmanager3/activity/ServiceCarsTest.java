/*
 * Covers the service-car screens: choosing a car for service, adding one, deleting several, and
 * the seller list that leads there. Setup and checks go straight to the server through NetManager,
 * while the screens are driven by clicks. The helper open waits for a screen's loading dialog,
 * started reads which screen the app launched next, and rows waits for the car list to settle. The
 * add screen's result reaches the select screen by hand through receiveResult, because the two are
 * built independently.
 */
package com.example.trafficmanager3.activity;

import static com.example.trafficmanager3.activity.RealTimeTrafficTest.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceCarsTest {

    /**
     * Every test runs as the logged-in test user.
     */
    @Before
    public void login() throws Exception {
        TestUser.login();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // A screen that loads on start shows a dialog. This waits until either no dialog has been
        // shown or the latest one has closed.
        Await.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** The next screen the app started, which must be of the given type. */
    static Intent started(Class<?> type) throws Exception {
        // A start may follow a network reply, so the application's record is polled before the
        // intent is taken. getNextStartedActivity consumes the intent, so consecutive calls see
        // consecutive starts.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void addServiceCar(String plate) throws Exception {
        TestUser.Result r = new TestUser.Result();
        // Adds a car of type "2" with a fixed engine number. The call must succeed or the test
        // stops here.
        NetManager.getInstance().addServiceCar("2", plate, "E2301567", r);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, r.await().code);
    }

    @SuppressWarnings("unchecked")
    static List<Cars> serverCars() throws Exception {
        TestUser.Result r = new TestUser.Result();
        NetManager.getInstance().getServiceCarList(r);
        return (List<Cars>) r.await().data;
    }

    static ListView rows(Activity activity, int n) throws Exception {
        ListView list = activity.findViewById(R.id.my_car_list);
        // Waiting for both the row count and a finished layout makes the children reflect the
        // latest data before they are read.
        Await.until(() -> list.getChildCount() == n && !list.isLayoutRequested());
        return list;
    }

    @Test
    public void carsAreAddedFromMyCarsListedAndSeveralDeleted() throws Exception {
        TestUser.Result mine = new TestUser.Result();
        // A car in the user's own list, type "1", which the add screen can offer to copy.
        NetManager.getInstance().addCars("1", "津B66K88", "K88190234", mine);
        mine.await();
        addServiceCar("津E20731");
        SelectCarActivity select = open(SelectCarActivity.class, null);
        // Only the service car appears, not the personal one.
        rows(select, 1);

        select.findViewById(R.id.add_car).performClick();
        AddServiceCarActivity add = open(AddServiceCarActivity.class, started(AddServiceCarActivity.class));
        add.findViewById(R.id.id_card_select).performClick();
        // Confirming the popup fills the form from the user's own car, the only one there.
        latestPopup().getContentView().findViewById(R.id.complete).performClick();
        assertEquals("津B66K88", text(add, R.id.id_card_num));
        assertEquals("K88190234", text(add, R.id.engine_id));
        // The type text shown for type "1".
        assertEquals("大型车", text(add, R.id.car_type));
        add.findViewById(R.id.complete).performClick();
        Await.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The add screen finishes with RESULT_OK, the result the select screen reloads on.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The result is delivered by hand because the two screens were built separately.
        shadowOf(select).receiveResult(new Intent(select, AddServiceCarActivity.class), Activity.RESULT_OK, null);
        ListView list = rows(select, 2);
        assertEquals("津B66K88", text(list.getChildAt(1), R.id.car_card_id));
        // The server kept the copied car's type "1", and the new car is second in both lists.
        assertEquals("1", serverCars().get(1).getCarType());

        // The title icon switches the list into delete mode.
        select.findViewById(R.id.title_right_img).performClick();
        assertEquals(View.VISIBLE, select.findViewById(R.id.delete_car).getVisibility());
        for (int i = 0; i < 2; i++) {
            // Each row is marked for deletion by sending only an ACTION_UP to its radio.
            list.getChildAt(i).findViewById(R.id.select_radio)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        select.findViewById(R.id.delete_car).performClick();
        // Both deletions go through and the list empties, which hides the delete button again.
        rows(select, 0);
        assertEquals(View.GONE, select.findViewById(R.id.delete_car).getVisibility());
        assertTrue(serverCars().isEmpty());
    }

    @Test
    public void aPlateOrEngineNumberRefusedKeepsTheForm() throws Exception {
        AddServiceCarActivity add = open(AddServiceCarActivity.class, null);
        add.findViewById(R.id.add_car_type_parent).performClick();
        // Picks the large-car type, so only the plate and engine number can fail.
        latestPopup().getContentView().findViewById(R.id.car_big).performClick();
        ((EditText) add.findViewById(R.id.id_card_num)).setText("津a12345");
        ((EditText) add.findViewById(R.id.engine_id)).setText("E230 ");
        // The lowercase plate and the trailing space in the engine number are refused on the
        // device with the check-error toast.
        add.findViewById(R.id.complete).performClick();
        assertEquals(add.getString(R.string.check_error), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.id_card_num)).setText("津A1");
        ((EditText) add.findViewById(R.id.engine_id)).setText("E2301567");
        // These values pass the on-device check. The test waits for the latest dialog to close,
        // then expects the form to stay open with nothing stored.
        add.findViewById(R.id.complete).performClick();
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        assertTrue(serverCars().isEmpty());
    }

    @Test
    public void aCarIsServedByItsStatus() throws Exception {
        SelectCarActivity select = open(SelectCarActivity.class, null);
        select.findViewById(R.id.title_right_img).performClick();
        // With no cars, the title icon only asks for a car to be added first.
        assertEquals("请先添加车辆", ShadowToast.getTextOfLatestToast());

        addServiceCar("津A12345");
        addServiceCar("津E20731");
        select = open(SelectCarActivity.class, null);
        ListView list = rows(select, 2);
        assertEquals("违法未处理", text(list.getChildAt(0), R.id.car_status));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping the first car leads to adding a driver's licence, with a toast saying one must
        // be bound.
        started(AddDriverActivity.class);
        assertEquals("需要绑定驾驶证", ShadowToast.getTextOfLatestToast());

        list.performItemClick(list.getChildAt(1), 1, 0);
        // The other car opens the service screen with the chosen Cars passed whole as a
        // Serializable extra.
        Cars car = (Cars) started(CarServiceFiles.class).getSerializableExtra("selectCar");
        assertEquals("津E20731", car.getPlateNum());
    }

    @Test
    public void sellersAreListedAndLeadToTheServiceCars() throws Exception {
        SellerActivity sellers = open(SellerActivity.class, null);
        ListView list = sellers.findViewById(R.id.seller_list);
        // Five sellers are loaded, and at least two rows must be laid out before the second is
        // read.
        Await.until(() -> list.getCount() == 5 && list.getChildCount() > 1);
        assertEquals("河西快修连锁", text(list.getChildAt(1), R.id.seller_name));
        assertEquals("轮胎、机油、刹车片更换，半小时快修。", text(list.getChildAt(1), R.id.seller_detail));
        list.performItemClick(list.getChildAt(1), 1, 0);
        started(SelectCarActivity.class);
        // Picking a seller moves on to car selection and closes the seller list.
        assertTrue(sellers.isFinishing());
    }
}
