/*
 * Tests the report-account screens: the agreement, real-name registration, SMS login, and editing
 * personal and company details. Each test logs in a new TestUser and gets a new bankPhone. smsCode
 * reads the sent code from the log written under the "Net.AskSky" tag, so each entry there must be
 * three characters followed by a JSON object with a code field. confirm waits for a CommomDialog
 * showing the given message and presses submit. The successful screens finish and start
 * TakePhotoActivity.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.dialog.CommomDialog;
import com.example.trafficmanager3.dialog.ToastDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportAccountTest {
    /**
     * JUnit 4 creates a new instance for each test method, so every test registers a phone number
     * of its own.
     */
    private final String bankPhone = TestUser.newPhone();

    @Before
    public void setUp() throws Exception {
        TestUser.login();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Asks the server for an SMS code on the screen and types the code that was sent. */
    private static void smsCode(Activity screen) throws Exception {
        // The log size is taken before the click, so the wait can tell a new entry from older
        // ones.
        int before = ShadowLog.getLogsForTag("Net.AskSky").size();
        screen.findViewById(R.id.tv_huoqu).performClick();
        Await.until(() -> ShadowLog.getLogsForTag("Net.AskSky").size() > before);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Net.AskSky");
        // The last entry is the newest. substring(3) drops three characters before the JSON
        // object.
        type(screen, R.id.et_code, JSON.parseObject(logs.get(logs.size() - 1).msg.substring(3)).getString("code"));
    }

    /** Waits for the dialog with the server's message and confirms it. */
    private static void confirm(String message) throws Exception {
        // All three conditions must hold, so an earlier dialog of another class, or one with other
        // text, keeps the wait going.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
    }

    private static void assertOpensTakePhoto(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(TakePhotoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the name, an 18-digit ID, the given card number and bankPhone, then fetches the SMS
     * code. It does not press register, so each caller decides when to submit.
     */
    private VerifiedRegisteredActivity filledRegistration(Intent intent, String bankId) throws Exception {
        VerifiedRegisteredActivity register = open(VerifiedRegisteredActivity.class, intent);
        type(register, R.id.et_name, "李明");
        type(register, R.id.et_id_card, "120104199003071234");
        type(register, R.id.et_id_bank, bankId);
        type(register, R.id.et_phone, bankPhone);
        smsCode(register);
        return register;
    }

    @Test
    public void registerThroughTheAgreementThenLogInWithTheSmsCode() throws Exception {
        VerifedLoginActivity login = open(VerifedLoginActivity.class, null);
        login.findViewById(R.id.btn_registed).performClick();
        // btn_registed on the login screen finishes it and starts the agreement screen.
        assertTrue(login.isFinishing());
        ReportAgreementActivity agreement = open(ReportAgreementActivity.class, shadowOf(login).getNextStartedActivity());
        // The agreement page is shown in a WebView, the first child of the web_view container.
        WebView page = (WebView) ((ViewGroup) agreement.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals("file:///android_asset/weifa_agreement.htm", shadowOf(page).getLastLoadedUrl());
        agreement.findViewById(R.id.agree).performClick();

        VerifiedRegisteredActivity register = filledRegistration(shadowOf(agreement).getNextStartedActivity(), "6222021202001234567");
        register.findViewById(R.id.btn_registed).performClick();
        confirm("实名登记成功");
        assertOpensTakePhoto(register);

        // A new login screen with the same phone now finds the registration made above.
        login = open(VerifedLoginActivity.class, null);
        type(login, R.id.et_phone, bankPhone);
        smsCode(login);
        login.findViewById(R.id.btn_login).performClick();
        confirm("登录成功");
        assertOpensTakePhoto(login);
    }

    @Test
    public void registrationRefusesMissingFieldsAndWrongDetails() throws Exception {
        // The card number is short on purpose. The local checks pass it, and the server refuses it
        // later.
        VerifiedRegisteredActivity register = filledRegistration(null, "62220212");
        type(register, R.id.et_name, " ");
        // A name of a single space is refused as empty.
        register.findViewById(R.id.btn_registed).performClick();
        assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_name, "李明");
        type(register, R.id.et_id_card, "12010419900307");
        String code = text(register, R.id.et_code);
        type(register, R.id.et_code, "");
        register.findViewById(R.id.btn_registed).performClick();
        // Both the ID (14 digits) and the code (empty) are wrong here, and the toast names the ID.
        // The expected text starts with a space.
        assertEquals(" 身份证号格式不正确", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_id_card, "120104199003071234");
        type(register, R.id.et_code, code);
        register.findViewById(R.id.btn_registed).performClick();
        // The card refusal arrives from the server in a ToastDialog. After submit, the screen
        // stays open.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString()
                .contains("请核对银行卡号是否准确"));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertTrue(!register.isFinishing());
    }

    @Test
    public void verifiedLoginRefusesAPhoneWithoutRecordOrAWrongCode() throws Exception {
        VerifedLoginActivity login = open(VerifedLoginActivity.class, null);
        login.findViewById(R.id.btn_login).performClick();
        // An empty phone is refused at once, with a toast and no wait.
        assertEquals("手机号码为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, bankPhone);
        smsCode(login);
        login.findViewById(R.id.btn_login).performClick();
        // An unregistered phone is refused by the server, so that toast is waited for.
        Await.until(() -> "未找到实名登记信息，请先注册".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_code, "12345");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong code is refused without waiting, and the screen stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void editTheReportAccountDetails() throws Exception {
        // Registers first, so the modify screen has data to load.
        filledRegistration(null, "6222021202001234567").findViewById(R.id.btn_registed).performClick();
        confirm("实名登记成功");

        MsgModifyActivity modify = open(MsgModifyActivity.class, null);
        // The details load asynchronously. Once the ID field shows, the name and phone are checked
        // directly.
        Await.until(() -> "120104199003071234".equals(text(modify, R.id.tv_id_card)));
        assertEquals("李明", text(modify, R.id.et_name));
        assertEquals(bankPhone, text(modify, R.id.et_phone));
        type(modify, R.id.et_name, "李明远");
        type(modify, R.id.et_id_bank, "6222021202007654321");
        smsCode(modify);
        modify.findViewById(R.id.btn_modify).performClick();
        // The modify screen finishes only after the server accepts the change.
        Await.until(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertOpensTakePhoto(modify);

        MsgModifyActivity again = open(MsgModifyActivity.class, null);
        // A new modify screen loads the changed name and card, so the edit was saved on the
        // server.
        Await.until(() -> "李明远".equals(text(again, R.id.et_name)));
        assertEquals("6222021202007654321", text(again, R.id.et_id_bank));
    }

    @Test
    public void viewAndEditTheCompanyAndSeeItsLicenceLarge() throws Exception {
        QiYeViewEdits company = open(QiYeViewEdits.class, null);
        Await.until(() -> "天津市津运物流有限公司".equals(text(company, R.id.et_qiye_name)));
        assertEquals("91120104MA05K3XX1Q", text(company, R.id.et_qiye_code));
        company.findViewById(R.id.jam_img).performClick();
        // jam_img starts ImageShower with the image url as an extra.
        Intent large = shadowOf(company).getNextStartedActivity();
        ImageShower shower = open(ImageShower.class, large);
        // Picasso hands finished images over in batches 200 ms apart: the clock has to move.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The drawable is checked by its simple class name.
            return ((ImageView) shower.findViewById(R.id.fangda_iv)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        assertEquals("https://api.traffic-service.example/PalmViolationInfo/images/company.png", large.getStringExtra("url"));

        type(company, R.id.et_qiye_people, "");
        company.findViewById(R.id.btn_edit).performClick();
        // An empty contact is refused with a toast before any request.
        assertEquals("联系人为空", ShadowToast.getTextOfLatestToast());
        type(company, R.id.et_qiye_people, "赵强");
        type(company, R.id.et_qiye_phone, "1380000空0009");
        // The phone field keeps only the digits, so "1380000空0009" becomes "13800000009".
        assertEquals("13800000009", text(company, R.id.et_qiye_phone));
        company.findViewById(R.id.btn_edit).performClick();
        confirm("修改成功");
        // After confirming, the screen finishes. A new one then loads the saved contact and phone.
        assertTrue(company.isFinishing());
        QiYeViewEdits again = open(QiYeViewEdits.class, null);
        Await.until(() -> "赵强".equals(text(again, R.id.et_qiye_people)));
        assertEquals("13800000009", text(again, R.id.et_qiye_phone));
    }
}
