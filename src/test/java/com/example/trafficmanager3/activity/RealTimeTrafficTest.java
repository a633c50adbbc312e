/*
 * Tests the real-time traffic camera screens. open builds RealTimeTraffic, waits until the cameras
 * it fetched are stored in the local database (nine of them), and returns them from there. The
 * marker, list and search tests all read those stored rows. latestPopup and assertSnapshot are
 * static and visible in the package, so they can check the snapshot popup from any screen.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.RealTime;
import com.example.trafficmanager3.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealTimeTrafficTest {
    /**
     * Set by open, and read afterwards by the tests that call it.
     */
    private RealTimeTraffic activity;

    /** The cameras of realTimeTraffic.do, once the screen has stored them. */
    private List<RealTime> open() throws Exception {
        activity = Robolectric.buildActivity(RealTimeTraffic.class).setup().get();
        // The wait polls the database, because no marker appears until crossing_scene is pressed.
        Await.until(() -> DBHelper.getInstance().getSession().getRealTimeDao().loadAll().size() == 9);
        return DBHelper.getInstance().getSession().getRealTimeDao().loadAll();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The snapshot popup names the camera and shows the server's image (64 px wide, the placeholder is 40). */
    static void assertSnapshot(String position) throws Exception {
        View popup = latestPopup().getContentView();
        assertEquals(position, ((TextView) popup.findViewById(R.id.real_time_title)).getText().toString());
        ImageView image = popup.findViewById(R.id.real_time_img);
        // The image loads asynchronously. The wait ends only when a BitmapDrawable 64 px wide is
        // set, so the 40 px placeholder keeps it waiting.
        Await.until(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
    }

    @Test
    public void camerasBecomeMarkersAndATapShowsTheSnapshot() throws Exception {
        List<RealTime> cameras = open();
        MapView map = activity.findViewById(R.id.map_view);
        // The markers are child views of the MapView. crossing_scene toggles them from 0 to 9 and,
        // on the second press, back to 0.
        assertEquals(0, map.getChildCount());
        activity.findViewById(R.id.crossing_scene).performClick();
        assertEquals(9, map.getChildCount());

        // The fifth marker shows the popup for cameras.get(4), so the markers follow the stored
        // order.
        map.getChildAt(4).performClick();
        assertTrue(latestPopup().isShowing());
        assertSnapshot(cameras.get(4).getPosition());

        activity.findViewById(R.id.crossing_scene).performClick();
        assertEquals(0, map.getChildCount());
    }

    @Test
    public void listScreenGroupsTheCamerasByDistrict() throws Exception {
        open();
        activity.findViewById(R.id.crossing_list).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        RealTimeListActivity list = Robolectric.buildActivity(RealTimeListActivity.class, next).setup().get();
        ListView districts = list.findViewById(R.id.real_list_parent);
        ListView crossings = list.findViewById(R.id.real_list_child);
        // The stored cameras fall into three districts. Before any tap, the child list holds three
        // crossings.
        assertEquals(3, districts.getAdapter().getCount());
        assertEquals("和平区", ((RealTime) districts.getAdapter().getItem(0)).getSuqy());
        assertEquals(3, crossings.getAdapter().getCount());

        // A tap on district 2 refills the child list, so item 1 is read after the tap and must
        // belong to that district.
        districts.performItemClick(null, 2, 0);
        RealTime crossing = (RealTime) crossings.getAdapter().getItem(1);
        assertEquals("南开区", crossing.getSuqy());
        crossings.performItemClick(null, 1, 0);
        assertSnapshot(crossing.getPosition());
    }

    @Test
    public void listScreenWithNothingStoredStaysEmpty() {
        // Without open, nothing is fetched or stored here, and both lists stay at zero entries.
        RealTimeListActivity list = Robolectric.buildActivity(RealTimeListActivity.class).setup().get();
        assertEquals(0, ((ListView) list.findViewById(R.id.real_list_parent)).getAdapter().getCount());
        assertEquals(0, ((ListView) list.findViewById(R.id.real_list_child)).getAdapter().getCount());
    }

    @Test
    public void searchFindsCamerasByName() throws Exception {
        open();
        activity.findViewById(R.id.search).performClick();
        View popup = latestPopup().getContentView();
        EditText input = popup.findViewById(R.id.search_input);
        ListView results = popup.findViewById(R.id.search_result_list);
        // setText runs the search at once. An input that matches no name makes search_nothing
        // visible.
        input.setText("不存在");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.search_nothing).getVisibility());

        input.setText("南京路");
        assertEquals(View.GONE, popup.findViewById(R.id.search_nothing).getVisibility());
        // Two stored camera names contain the input. Each result item is that name string, which
        // assertSnapshot expects as the popup title.
        assertEquals(2, results.getAdapter().getCount());
        String picked = (String) results.getAdapter().getItem(1);
        assertTrue(picked.contains("南京路"));
        results.performItemClick(null, 1, 0);
        assertSnapshot(picked);
    }
}
