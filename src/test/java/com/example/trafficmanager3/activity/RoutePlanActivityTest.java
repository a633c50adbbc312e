/*
 * Walks the route-planning flow through three screens. Places are picked from the search popup,
 * the plan button starts a result screen, and choosing a path starts a screen that shows it either
 * on the map or as a list of steps. Each hop between screens goes through next, which rebuilds the
 * following activity from the intent after passing it through a Parcel, so extras that could not
 * cross a real process boundary fail here. Separate tests cover a plan with no end, an end the
 * planner rejects, and the second tab showing a web page.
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
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanActivityTest {
    /**
     * A fresh screen for each test, built through its whole start-up lifecycle.
     */
    private RoutePlanActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RoutePlanActivity.class).setup().get();
    }

    /** Taps the start or end field, searches the name and picks the first place found. */
    private void pick(int field, String name) throws Exception {
        // Tapping the field opens the place-search popup. The query typed into its input drives
        // the search.
        activity.findViewById(field).performClick();
        View popup = RealTimeTrafficTest.latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.search_input)).setText(name);
        ListView results = popup.findViewById(R.id.search_result_list);
        // Results arrive asynchronously, so the adapter is polled until it has at least one entry.
        Await.until(() -> results.getAdapter().getCount() > 0);
        // Position 0 is the first result; no row view is passed.
        results.performItemClick(null, 0, 0);
    }

    /** The next screen, started from an intent that went through a Parcel as Android sends it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's record, so each call sees
        // the following start.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), sent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Reading starts where writing ended unless the position is rewound to 0 first.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without the test's class loader, app classes stored in the extras could not be
        // unparcelled.
        received.setExtrasClassLoader(type.getClassLoader());
        // setup runs create, start and resume, so the returned screen has already read its intent.
        return Robolectric.buildActivity(type, received).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void planListsBusPathsAndShowsOneOnTheMapAndAsSteps() throws Exception {
        pick(R.id.input_start, "天津西站");
        pick(R.id.input_end, "儿童医院");
        // The end field shows the full name of the picked place, not the typed query.
        assertEquals("天津市儿童医院", text(activity, R.id.input_end));
        activity.findViewById(R.id.search).performClick();
        // The plan is computed asynchronously, and the result screen starts only once it returns.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        RoutePlanResultActivity result = next(activity, RoutePlanResultActivity.class);
        ListView paths = result.findViewById(R.id.search_result_list);
        // Three candidate paths. Each row is checked for its summary line and for its distance and
        // fare line.
        assertEquals(3, paths.getCount());
        String[][] rows = {
                {"13路(天津西站--天津站) -> 8路(小白楼--水上公园) -> 步行77.0米", "乘车5.7公里,步行0.2公里,花费4.0元"},
                {"13路(天津西站--天津站) -> 步行807.0米", "乘车4.9公里,步行0.9公里,花费2.0元"},
                {"13路(天津西站--天津站) -> 47路(天津北站--天塔) -> 步行928.0米", "乘车6.6公里,步行1.0公里,花费4.0元"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(paths.getChildAt(i), R.id.item_detail));
            assertEquals(rows[i][1], text(paths.getChildAt(i), R.id.item_other));
        }
        // Picking the first path starts the display screen for that path.
        paths.performItemClick(paths.getChildAt(0), 0, 0);

        RoutePlanShowActivity show = next(result, RoutePlanShowActivity.class);
        View map = show.findViewById(R.id.map_view), steps = show.findViewById(R.id.step_list);
        // Markers at the start, the two boarding stops and the end.
        assertEquals(4, ((MapView) map).getChildCount());
        assertTrue(map.isShown());
        assertFalse(steps.isShown());
        // The summary above the map is the same first-path text as in the result list.
        assertEquals(rows[0][0], text((View) map.getParent(), R.id.step_detail));

        show.findViewById(R.id.title_right_text).performClick();
        // Running the main looper lets work posted by the toggle finish before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After switching, the title button offers the way back to the map.
        assertEquals("地图", text(show, R.id.title_right_text));
        assertFalse(map.isShown());
        assertTrue(steps.isShown());
        assertEquals(rows[0][0], text((View) steps.getParent(), R.id.step_detail));
        ListView list = (ListView) steps;
        // Five steps: the start, the two bus rides, the final walk and the end.
        assertEquals(5, list.getCount());
        View[] row = new View[5];
        for (int i = 0; i < row.length; i++) {
            // Rows are built from the adapter directly because the ListView lays out only the rows
            // that fit.
            row[i] = list.getAdapter().getView(i, null, list);
        }
        assertEquals("天津西站", text(row[0], R.id.step_name));
        assertEquals("13路(天津西站--天津站)\n天津西站上车\n滨江道下车", text(row[1], R.id.step_name));
        assertEquals("乘车5站", text(row[1], R.id.step_count));
        assertEquals("8路(小白楼--水上公园)\n滨江道上车\n儿童医院下车", text(row[2], R.id.step_name));
        assertEquals("步行77.0米", text(row[3], R.id.step_name));
        assertEquals("天津市儿童医院", text(row[4], R.id.step_name));

        show.findViewById(R.id.title_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap restores the map and its original label.
        assertEquals("文字", text(show, R.id.title_right_text));
        assertTrue(map.isShown());
    }

    @Test
    public void planNeedsAnEndAndAPathBetweenThePlaces() throws Exception {
        pick(R.id.input_start, "天津站");
        // With no end picked, the plan button does nothing and no dialog appears.
        activity.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        pick(R.id.input_end, "天津港");
        activity.findViewById(R.id.search).performClick();
        // Picking an end lets the request go out, and the planner's refusal comes back as the
        // expected toast.
        Await.until(() -> "无法跨城市计算路径！".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog has closed and no result screen was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void secondPageShowsTheSubwayPage() {
        // Tapping the second tab pages the body to index 1 and gives the tapped and untapped tabs
        // the colors the test expects.
        activity.findViewById(R.id.traffic_info).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.traffic_search_body)).getCurrentItem());
        assertEquals(0xFF11B9D2, ((ColorDrawable) activity.findViewById(R.id.traffic_info).getBackground()).getColor());
        assertEquals(0xFF0A63D3, ((ColorDrawable) activity.findViewById(R.id.traffic_search).getBackground()).getColor());
        // The actual WebView is the first child of the custom wrapper view.
        WebView web = (WebView) ((MyWebView) activity.findViewById(R.id.route_info_web)).getChildAt(0);
        assertEquals("https://subway.example/subwayLine.jsp", shadowOf(web).getLastLoadedUrl());
    }
}
