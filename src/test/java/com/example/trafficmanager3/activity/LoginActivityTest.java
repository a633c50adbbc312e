/*
 * Robolectric tests for SMS-code login. A test types a random phone number, solves the swipe
 * captcha by reading the hole position from the view's private fields, and takes the code from the
 * server reply that the app logs. That code is used to log in. The tests check the countdown, the
 * agreement checkbox, the stored token, phone and user row, recovery after a wrong code, a phone
 * number the screen rejects, and the agreement link.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.mcxtzhang.captchalib.SwipeCaptchaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Gives an 11-digit number starting 138. The random part lies between 10000000 and 99999998,
     * so it always has eight digits, and each test instance gets its own number.
     */
    private final String phone = "138" + (10000000 + new Random().nextInt(89999999));
    /**
     * Built in a field initializer, so JUnit's new instance per test gives every test a fresh
     * screen.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Drags the slider onto the hole, as a user who sees the puzzle does. */
    private void solveCaptcha() throws Exception {
        final SwipeCaptchaView captcha = (SwipeCaptchaView) activity.findViewById(R.id.swipeCaptchaView);
        final Field piece = SwipeCaptchaView.class.getDeclaredField("piece");
        piece.setAccessible(true);
        // The private piece field stays null until the puzzle has been drawn, and only then is
        // holeX meaningful.
        Await.until(() -> piece.get(captcha) != null);
        Field hole = SwipeCaptchaView.class.getDeclaredField("holeX");
        hole.setAccessible(true);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.dragBar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The start and stop calls are made by hand around setProgress, because setProgress alone
        // does not report a touch to the listener.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(hole.getInt(captcha));
        listener.onStopTrackingTouch(bar);
    }

    /** The SMS code: the server hands it back in getVrCode's body, which the app logs. */
    private static String smsCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Net.AskSky");
        // The loop scans from the newest entry back, so the last code sent is the one returned.
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.contains("vrCode")) {
                // The first three characters of the message come before the JSON body and are
                // skipped.
                return JSON.parseObject(logs.get(i).msg.substring(3)).getString("vrCode");
            }
        }
        return null;
    }

    /** Phone typed, captcha solved and the code requested: returns the code the server sent. */
    private String requestCode() throws Exception {
        ((EditText) activity.findViewById(R.id.login_input_num)).setText(phone);
        text(R.id.get_vrcode).performClick();
        solveCaptcha();
        // Waiting for the dialog to close as well as for the code means the request has fully
        // finished before the code is used.
        Await.until(() -> smsCode() != null && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return smsCode();
    }

    @Test
    public void loginWithTheSmsCode() throws Exception {
        String code = requestCode();
        // The button first reads 请稍候, and after one second of main-looper time it counts down from
        // 59s.
        assertEquals("请稍候", text(R.id.get_vrcode).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(R.id.get_vrcode).getText().toString());

        ((EditText) activity.findViewById(R.id.login_input_vrcode)).setText(code);
        // The checkbox starts checked, so this first click unchecks it and login is refused. The
        // second click checks it again.
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("需同意《注册协议》才能登陆", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.login_button).performClick();
        // Login succeeding makes the screen finish with RESULT_OK.
        Await.until(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(ConfigUtils.getUserToken(activity).isEmpty());
        assertEquals(phone, ConfigUtils.getUserPhone(activity));
        List<UserInfo> users = DBHelper.getInstance().getSession().getUserInfoDao().loadAll();
        // Exactly one user row is stored, holding the same phone and token that the preferences
        // hold.
        assertEquals(1, users.size());
        assertEquals(phone, users.get(0).getPhoneNum());
        assertEquals(ConfigUtils.getUserToken(activity), users.get(0).getToken());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysUsable() throws Exception {
        String code = requestCode();
        // Picks a six-digit code that always differs from the real one.
        String wrong = "000000".equals(code) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.login_input_vrcode)).setText(wrong);
        activity.findViewById(R.id.login_button).performClick();
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // After the error the dialog is closed and the screen stays open, so the right code can
        // still log in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.login_input_vrcode)).setText(code);
        activity.findViewById(R.id.login_button).performClick();
        Await.until(activity::isFinishing);
    }

    @Test
    public void invalidPhoneKeepsLoginDisabled() {
        ((EditText) activity.findViewById(R.id.login_input_num)).setText("12345678901");
        ((EditText) activity.findViewById(R.id.login_input_vrcode)).setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        // The login check rejects this number before any request, with the check_error toast.
        assertEquals(activity.getString(R.string.check_error), ShadowToast.getTextOfLatestToast());

        text(R.id.get_vrcode).performClick();
        // The same number does not bring up the captcha either, and no token is stored.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.swipeCaptchaView).getVisibility());
        assertTrue(TextUtils.isEmpty(ConfigUtils.getUserToken(activity)));
    }

    @Test
    public void agreementLinkOpensTheBundledPage() {
        text(R.id.register_agreement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The agreement is loaded from the app's bundled assets rather than from a URL.
        assertEquals("register_agreement.htm", next.getStringExtra("INTENT_WEB_ASSETS"));
        assertEquals("《注册协议》", next.getStringExtra("INTENT_WEB_TITLE"));
    }
}
