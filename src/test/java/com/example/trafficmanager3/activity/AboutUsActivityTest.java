/*
 * Starts the About Us screen, checks that five text resources appear somewhere in its view tree,
 * then checks that the title's left image closes it.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.trafficmanager3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /**
     * Collects the text of every TextView depth first, hidden ones included, one per line.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void showsTheAppAndClosesFromTheTitle() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();
        StringBuilder shown = new StringBuilder();
        texts(activity.getWindow().getDecorView(), shown);
        for (int id : new int[]{R.string.about_us, R.string.app_name, R.string.about_version, R.string.about_intro,
                R.string.about_hotline}) {
            // contains only needs each string to appear somewhere; order and repeats are not
            // checked.
            assertTrue(shown.toString().contains(activity.getString(id)));
        }
        activity.findViewById(R.id.title_left_img).performClick();
        // The click has to finish the activity; isFinishing shows that finish was called.
        assertTrue(activity.isFinishing());
    }
}
