/*
 * Robolectric tests of route planning. Without coordinates, the plan screen shows camera markers
 * on the map; a search result or given coordinates plan a route. The plan screen then finishes and
 * starts NaviActivity, which moves along the route as main-looper time is advanced. The device
 * position comes from the amap.latitude and amap.longitude system properties. Every activity built
 * through open is recorded in opened, and tearDown clears the properties and destroys each
 * recorded activity.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NaviPlanActivityTest {
    /**
     * Activities that naviFrom has already destroyed are removed, so tearDown never destroys one
     * twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    private ActivityController<NaviPlanActivity> plan(Double latitude, Double longitude) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviPlanActivity.class);
        // A null latitude sends no extras, and longitude is then ignored.
        if (latitude != null) {
            intent.putExtra("latitude", latitude).putExtra("longitude", longitude);
        }
        return open(NaviPlanActivity.class, intent);
    }

    /** The route is calculated: the plan screen hands on to NaviActivity and is then destroyed, as Android does. */
    private NaviActivity naviFrom(ActivityController<NaviPlanActivity> plan) throws Exception {
        // Finishing is the sign that the route has been planned.
        Await.until(plan.get()::isFinishing);
        Intent next = shadowOf(plan.get()).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
        NaviActivity navi = open(NaviActivity.class, next).get();
        // The plan screen is destroyed here, as the system would do after it finishes.
        plan.pause().stop().destroy();
        opened.remove(plan);
        return navi;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String snackbar(Activity activity) throws Exception {
        // Waits until the design library's snackbar text view is in the hierarchy.
        Await.until(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withoutCoordinatesTheCameraMarkersLieOnTheMap() throws Exception {
        NaviPlanActivity activity = plan(null, null).get();
        MapView map = activity.findViewById(R.id.map_view);
        // The map's nine child views are the markers.
        Await.until(() -> map.getChildCount() == 9);
        // Letting 100 ms pass gives the markers time to be laid out before their bounds are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < map.getChildCount(); i++) {
            View marker = map.getChildAt(i);
            assertTrue(marker.getLeft() >= 0 && marker.getRight() <= map.getWidth()
                    && marker.getTop() >= 0 && marker.getBottom() <= map.getHeight());
        }
        // Clicking the ninth marker shows that crossing's snapshot.
        map.getChildAt(8).performClick();
        RealTimeTrafficTest.assertSnapshot("南门外大街与南马路交口");
    }

    @Test
    public void searchAPlaceAndNavigateFromTheCurrentLocationToArrival() throws Exception {
        // The device stands 1 km due west of 天津站 (39.1364, 117.2106).
        System.setProperty("amap.latitude", "39.1364");
        System.setProperty("amap.longitude", "117.1990");
        ActivityController<NaviPlanActivity> plan = plan(null, null);
        plan.get().findViewById(R.id.search).performClick();
        View popup = RealTimeTrafficTest.latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.search_input)).setText("站");
        ListView results = popup.findViewById(R.id.search_result_list);
        Await.until(() -> results.getAdapter().getCount() > 0);
        assertEquals(4, results.getAdapter().getCount());
        assertEquals("天津站", results.getAdapter().getItem(0));
        // A null view is enough for the list to take item 0.
        results.performItemClick(null, 0, 0);

        NaviActivity navi = naviFrom(plan);
        // Starting 1 km west of the station gives a 1.0 km route heading east.
        assertEquals("开始导航，全程1.0公里，向东行驶", text(navi, R.id.navi_text));
        // 150 km/h, as the plan screen set it: 417 m in 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 1000 m minus 417 m leaves 583 m, shown rounded as 0.6 km.
        assertEquals("剩余0.6公里 约1分钟", text(navi, R.id.navi_retain));
        // At 20 more seconds the total is 30 s, about 1250 m, which is past the 1000 m route, so
        // the drive has arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("到达目的地，本次导航结束", text(navi, R.id.navi_text));
        assertEquals("已到达目的地", text(navi, R.id.navi_retain));
        assertEquals("到达目的地，本次导航结束", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void coordinatesGoStraightToTheRouteWithATurn() throws Exception {
        NaviActivity navi = naviFrom(plan(39.1445, 117.1918));
        // With coordinates given there is no search step, and the navigation map carries no
        // markers.
        assertEquals(0, ((MapView) navi.findViewById(R.id.map_view)).getChildCount());
        assertTrue(text(navi, R.id.navi_text).endsWith("向西行驶"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(text(navi, R.id.navi_text).matches("前方\\d+米右转，向北行驶"));
    }

    @Test
    public void noFixOrNoRouteIsReported() throws Exception {
        System.setProperty("amap.latitude", "unknown");
        // An unparsable latitude makes the location fix fail.
        assertEquals("定位失败，请稍后重试！", snackbar(plan(39.1364, 117.2106).get()));
        System.clearProperty("amap.latitude");
        // A latitude of 139.1364 lies outside the ±90 degree range, so the fix succeeds but no
        // route can be planned.
        assertEquals("路径规划失败！", snackbar(plan(139.1364, 117.2106).get()));
    }
}
