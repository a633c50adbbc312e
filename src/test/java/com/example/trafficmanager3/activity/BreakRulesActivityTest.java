/*
 * Checks that the violations list shows seven fixed entries, with the red-light penalty first.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.trafficmanager3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BreakRulesActivityTest {

    @Test
    public void listsTheCommonViolations() {
        BreakRulesActivity activity = Robolectric.buildActivity(BreakRulesActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.break_list);
        // The adapter's items are plain strings, so getItem is compared straight with the expected
        // text.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("闯红灯：罚款200元，记6分", list.getAdapter().getItem(0));
    }
}
