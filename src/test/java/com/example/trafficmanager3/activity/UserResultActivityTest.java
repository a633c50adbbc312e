/*
 * Drives the feedback screen under Robolectric: the test fills its two text fields, reads the
 * submit button's background colour to see which state it shows, clicks submit, and checks the
 * toast, any dialog, and whether the activity finishes. JUnit makes a new instance for each test
 * method, so each test gets its own freshly built activity.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserResultActivityTest {
    private final UserResultActivity activity = Robolectric.buildActivity(UserResultActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), UserResultActivity.class)).setup().get();

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private int buttonColor() {
        // For a state-list background, getCurrent() returns the drawable for the button's present
        // state, so the colour read here follows the text the fields hold; the cast expects that
        // drawable to be a plain colour.
        return ((ColorDrawable) activity.findViewById(R.id.user_result_submit).getBackground().getCurrent()).getColor();
    }

    @Test
    public void feedbackIsSentAndAcknowledged() throws Exception {
        // The user is logged in and both fields are filled before the button colour is read and
        // the click is made.
        TestUser.login();
        type(R.id.user_result, "路口信号灯时间太短");
        type(R.id.user_contact, "13800000000");
        assertEquals(activity.getResources().getColor(R.color.theme_color), buttonColor());
        activity.findViewById(R.id.user_result_submit).performClick();
        // Submission finishes asynchronously, so the test polls until the activity finishes before
        // it reads the toast.
        Await.until(activity::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankTextIsRefusedByTheScreen() {
        type(R.id.user_result, "   ");
        activity.findViewById(R.id.user_result_submit).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        // Text made only of spaces is refused before any dialog is shown, and the screen stays
        // open.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        type(R.id.user_result, "");
        // An empty field gives the not_click colour, the counterpart of the theme_color checked in
        // the first test.
        assertEquals(activity.getResources().getColor(R.color.not_click), buttonColor());
    }
}
