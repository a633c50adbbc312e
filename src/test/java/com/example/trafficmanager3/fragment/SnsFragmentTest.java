package com.example.trafficmanager3.fragment;

import static com.example.trafficmanager3.activity.MainActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.MainActivityTest;
import com.example.trafficmanager3.activity.WebViewActivity;
import com.example.trafficmanager3.entity.SnsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnsFragmentTest {

    @Test
    public void newsListOpensPagesAndSearchFiltersByTitle() throws Exception {
        MainActivity main = MainActivityTest.start(null);
        main.findViewById(R.id.main_select_msg).performClick();
        // The list view exists only after the tab switch and is filled asynchronously, so both its
        // presence and its count are polled.
        Await.until(() -> main.findViewById(R.id.sns_list) != null
                && ((ListView) main.findViewById(R.id.sns_list)).getAdapter().getCount() == 6);
        ListView list = (ListView) main.findViewById(R.id.sns_list);
        // getView builds row 0 straight from the adapter, so the title can be read without a
        // layout pass.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_title);
        assertEquals("雪天出行请减速慢行保持车距", row.getText().toString());
        list.performItemClick(null, 1, 1);
        Intent page = opened(main, WebViewActivity.class);
        assertEquals("元旦假期高速公路小客车不免费", page.getStringExtra("INTENT_WEB_TITLE"));
        assertEquals("https://portal.example/news/2.html", page.getStringExtra("INTENT_WEB_LOAD_URL"));
        ((SnsInfo) list.getAdapter().getItem(1)).setTargetUrl("portal.example/news/2.html");
        list.performItemClick(null, 1, 1);
        assertEquals("http://portal.example/news/2.html", opened(main, WebViewActivity.class).getStringExtra("INTENT_WEB_LOAD_URL"));

        main.findViewById(R.id.sns_search).performClick();
        // The popup is found through Robolectric's record of the latest popup window shown by the
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = (EditText) popup.getContentView().findViewById(R.id.search_input);
        ListView results = (ListView) popup.getContentView().findViewById(R.id.search_result_list);
        View nothing = popup.getContentView().findViewById(R.id.search_nothing);
        // Results change as soon as the text is set, with no submit step; a word no title contains
        // gives zero results and shows the empty view.
        input.setText("航班");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, nothing.getVisibility());
        input.setText("驾驶");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(View.GONE, nothing.getVisibility());
        // Picking a result closes the popup and opens that item's page.
        results.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        page = opened(main, WebViewActivity.class);
        assertEquals("驾驶证电子化全面推行", page.getStringExtra("INTENT_WEB_TITLE"));
        assertEquals("https://portal.example/news/3.html", page.getStringExtra("INTENT_WEB_LOAD_URL"));
    }
}
