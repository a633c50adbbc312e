/*
 * Exercises the penalty flow against the server. A fresh user from TestUser binds a licence,
 * AgreementActivity is started the way the home screen starts it, and each screen the previous one
 * started is popped from the application's queue, checked for its class and built. Pages are
 * compared by the URL the WebView inside MyWebView loaded last. RealNameActivity is tested for
 * refusals, for forwarding to a pending page and for returning RESULT_OK when nothing is pending.
 * Each test logs in a new random user, so drivers bound by one test don't reach another.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.views.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    /**
     * Ends in '#', so the routes fine/, query/ and judge/ and the path after them land in the URL
     * fragment.
     */
    private static final String PAGE = "https://traffic.example:8443/TmssWebsite/mobile/index.html#";
    private final Application app = RuntimeEnvironment.getApplication();
    private UserInfo user;

    /** Binds a licence of the seed on the server for the logged-in user. */
    private static void bind() throws Exception {
        TestUser.Result added = new TestUser.Result();
        // The second argument comes back as the middle segment of the page paths checked below.
        NetManager.getInstance().addDriver("张伟", "120104567890", added);
        added.await();
    }

    /** The user's first driver as myDriver.do lists it now. */
    @SuppressWarnings("unchecked")
    private static DriverInfo driver() throws Exception {
        TestUser.Result drivers = new TestUser.Result();
        NetManager.getInstance().getDriver(drivers);
        // get(0) throws when the user has no driver, so bind has to run first.
        return ((List<DriverInfo>) drivers.await().data).get(0);
    }

    /** Started as HomeFragment starts it for the user's first driver. */
    private AgreementActivity agreement(DriverInfo d, String phone) {
        // The nested WebViewActivity intent travels in the INTENT extra. idBack carries the
        // driver's bank id, which stays empty until a real-name check stores a card.
        Intent rule = new Intent(app, WebViewActivity.class).putExtra("INTENT_WEB_MODEL", true);
        Intent agree = new Intent(app, AgreementActivity.class).putExtra("INTENT", rule)
                .putExtra("idCard", d.getIdCard()).putExtra("fileNum", d.getFileNum()).putExtra("phoneNum", phone)
                .putExtra("name", d.getDriverName()).putExtra("idBack", d.getBankId());
        return Robolectric.buildActivity(AgreementActivity.class, agree).setup().get();
    }

    /** Opens the screen that the last one started, as Android would. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        // Waits for a start, pops it so the next call sees the one after it, and fails if it names
        // another class.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String page(Activity a) {
        // The WebView is the first child of MyWebView.
        return shadowOf((android.webkit.WebView) ((MyWebView) a.findViewById(R.id.web_view)).getChildAt(0)).getLastLoadedUrl();
    }

    private RealNameActivity realName(String name) {
        // judge/x is the pending page the real-name screen is given to open after a success.
        Intent page = new Intent(app, WebViewActivity.class).putExtra("INTENT_WEB_LOAD_URL", PAGE + "judge/x");
        Intent intent = new Intent(app, RealNameActivity.class).putExtra("name", name).putExtra("INTENT", page);
        return Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
    }

    private static void register(RealNameActivity a, String card) throws Exception {
        ((EditText) a.findViewById(R.id.input_bank_id)).setText(card);
        ((EditText) a.findViewById(R.id.input_phone_id)).setText("13900001111");
        a.findViewById(R.id.real_name_register).performClick();
        // A registration counts as done once the latest dialog has closed.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreeingOpensThePenaltySystemAndItsThreePages() throws Exception {
        user = TestUser.login();
        bind();
        DriverInfo driver = driver();
        AgreementActivity agreement = agreement(driver, user.getPhoneNum());
        // Before the user agrees, the agreement screen shows the payment page.
        assertEquals("https://payment.example/break_rule_pay.jsp", page(agreement));
        agreement.findViewById(R.id.agree).performClick();
        PenaltySystem_Activity penalty = next(PenaltySystem_Activity.class);
        // Page paths are the driver's id card, then the number passed to addDriver, then the
        // user's phone.
        String path = driver.getIdCard() + "/120104567890/" + user.getPhoneNum();

        penalty.findViewById(R.id.ben_che).performClick();
        assertEquals(PAGE + "fine/" + path, page(next(WebViewActivity.class)));
        penalty.findViewById(R.id.bujifen).performClick();
        assertEquals(PAGE + "query/" + path, page(next(WebViewActivity.class)));

        // no bank card yet: the real-name check comes first, then the judge page
        penalty.findViewById(R.id.fei_ben_che).performClick();
        RealNameActivity realName = next(RealNameActivity.class);
        // The notice dialog opens together with the real-name screen, and submit only dismisses
        // it.
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.submit).performClick();
        assertFalse(notice.isShowing());
        register(realName, "6222020302001234567");
        // After a success the real-name screen forwards to the judge page it was given and
        // finishes.
        assertEquals(PAGE + "judge/" + path, page(next(WebViewActivity.class)));
        assertTrue(realName.isFinishing());

        // the card is now the driver's, so the next visit goes straight to the page
        agreement(driver(), user.getPhoneNum()).findViewById(R.id.agree).performClick();
        next(PenaltySystem_Activity.class).findViewById(R.id.fei_ben_che).performClick();
        assertEquals(PAGE + "judge/" + path, page(next(WebViewActivity.class)));
    }

    @Test
    public void agreeWithoutTheDriversDetailsDoesNothing() {
        Intent intent = new Intent(app, AgreementActivity.class).putExtra("phoneNum", "13900001111").putExtra("name", "张伟");
        Robolectric.buildActivity(AgreementActivity.class, intent).setup().get().findViewById(R.id.agree).performClick();
        // Without the idCard and fileNum extras, agree starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void realNameRefusesWithoutADriverAnotherNameOrABadCard() throws Exception {
        TestUser.login();
        RealNameActivity unbound = realName("张伟");
        register(unbound, "6222020302001234567");
        // No driver is bound yet, so this attempt is refused.
        assertEquals("实名认证失败！", ShadowToast.getTextOfLatestToast());

        bind();
        // The driver is bound now, but this name differs from the driver's.
        RealNameActivity other = realName("李四");
        register(other, "6222020302001234567");
        assertEquals("实名认证失败！", ShadowToast.getTextOfLatestToast());
        RealNameActivity bad = realName("张伟");
        // An eight-digit card; only the toast count is checked for this one.
        register(bad, "62220203");
        // The count covers every toast shown in this test.
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(unbound.isFinishing() || other.isFinishing() || bad.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused attempt stores no card, so the bank id stays empty.
        assertEquals("", driver().getBankId());
    }

    @Test
    public void realNameWithoutAPendingPageReturnsOk() throws Exception {
        TestUser.login();
        bind();
        // There is no INTENT extra, so there is no pending page to forward to.
        Intent intent = new Intent(app, RealNameActivity.class).putExtra("name", "张伟");
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        register(realName, "6222020302001234567");
        assertTrue(realName.isFinishing());
        // With nothing pending, a success ends with RESULT_OK and the card saved on the driver.
        assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("6222020302001234567", driver().getBankId());
    }
}
