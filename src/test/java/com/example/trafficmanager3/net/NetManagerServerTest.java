/*
 * Drives NetManager requests from a Robolectric test and checks the codes, data and side effects
 * they produce: toasts, log lines and EventBus events. Most tests first sign in with
 * TestUser.login. Each request then answers into a TestUser.Result, whose await() waits for the
 * answer and returns the Result so its code and data can be asserted. One test registers this
 * class on the default EventBus to collect MainEvent types in events, and tearDown unregisters it
 * afterwards.
 */
package com.example.trafficmanager3.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.example.trafficmanager3.Await;
import com.example.trafficmanager3.TestUser;
import com.example.trafficmanager3.TestUser.Result;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.eventBus.MainEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's NetManager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerServerTest {
    /**
     * Holds the type of each MainEvent received while this instance is registered; only the
     * cancelled-account test registers, so it stays empty elsewhere.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MainEvent event) {
        events.add(event.getType());
    }

    @After
    public void tearDown() {
        // Only one test registers this instance, so tearDown checks first instead of unregistering
        // unconditionally.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void codeFromGetVrCodeLogsInAndWrongCodeIsRefused() throws Exception {
        String phone = TestUser.newPhone();
        UserInfo user = TestUser.login(phone);
        assertEquals(phone, user.getPhoneNum());
        assertTrue(user.getToken().length() > 0);

        Result code = new Result();
        NetManager.getInstance().getVrCode(phone, code);
        code.await();
        // Picks a code that differs from the one the server just sent: if the server sent
        // "000000", "111111" is used; otherwise "000000" is used.
        String wrong = "000000".equals(code.data) ? "111111" : "000000";
        Result refused = new Result();
        // The first extra of the getVrCode answer goes back with the login, alongside the wrong
        // code.
        NetManager.getInstance().login(phone, wrong, code.extras[0], "", refused);
        assertEquals(NetConstants.NetErrorCode.ERROR_UNKNOWN, refused.await().code);
        // A refused code comes back as ERROR_UNKNOWN with 3 as its data, and it also raises a
        // toast.
        assertEquals(3, refused.data);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCallWithoutCallbackIsLeftQuietly() throws Exception {
        // With a null callback, NetManager logs "callback is null!" under the tag Net.AskSky
        // instead of answering. The test waits for that log line, and the login afterwards checks
        // that requests still go through.
        NetManager.getInstance().getVrCode(TestUser.newPhone(), null);
        Await.until(() -> ShadowLog.getLogsForTag("Net.AskSky").stream().anyMatch(log -> "callback is null!".equals(log.msg)));
        TestUser.login();
    }

    @Test
    public void reportRealNameAndBonusCallsAnswerOnce() throws Exception {
        String phone = TestUser.newPhone();
        TestUser.login(phone);
        Result report = new Result();
        // These steps are awaited one by one because each needs the one before it. The report
        // comes first. The real-name registration uses the phone as both account and mobile number
        // with "123456", and the login that follows reuses those values. The bill query then runs
        // as that account.
        NetManager.getInstance().reportProblemInfo("津A12345", "02", "1039", "南京路与营口道交口", 117.2, 39.12,
                "", "", "", "2026-12-01 08:00", "2026-12-01 08:05:00", "", report);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, report.await().code);
        Result register = new Result();
        NetManager.getInstance().regUserReal("李明", "120104199003071234", "6222021202001234567", phone, phone, "123456", register);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, register.await().code);
        Result login = new Result();
        NetManager.getInstance().loginWfjb(phone, phone, "123456", login);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, login.await().code);
        Result bill = new Result();
        NetManager.getInstance().queryMyRUserbill("1", bill);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, bill.await().code);
    }

    @Test
    public void failedUploadReachesTheCaller() throws Exception {
        Result upload = new Result();
        // a form without files is refused with HTTP 400
        NetManager.getInstance().uploadImages(Collections.<String>emptyList(), new NetManager.UploadCallback() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onResult(NetConstants.NetErrorCode code, Object data, String... extras) {
                upload.onResult(code, data, extras);
            }
        });
        assertEquals(NetConstants.NetErrorCode.ERROR_NETWORK_ISSUE, upload.await().code);
    }

    @Test
    public void pushListWithoutLoginReportsTheFailure() throws Exception {
        // An empty token stands for no login. getPushList then answers ERROR_UNKNOWN with 0 as
        // data rather than never answering.
        NetService.getInstance().setUserToken("");
        Result list = new Result();
        NetManager.getInstance().getPushList(list);
        assertEquals(NetConstants.NetErrorCode.ERROR_UNKNOWN, list.await().code);
        assertEquals(0, list.data);
    }

    @Test
    public void addedCarIsListedAndGoneAfterDelete() throws Exception {
        // The list is expected to hold exactly the one car added next, so the signed-in account
        // must start without cars.
        TestUser.login();
        Result add = new Result();
        NetManager.getInstance().addCars("2", "津A8K123", "E765432", add);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, add.await().code);

        Result list = new Result();
        NetManager.getInstance().getCards(list);
        // getCards answers with a List<Cars> in data; the cast is unchecked.
        List<Cars> cars = (List<Cars>) list.await().data;
        assertEquals(1, cars.size());
        assertEquals("津A8K123", cars.get(0).getPlateNum());
        assertEquals("E765432", cars.get(0).getEngineNum());

        Result delete = new Result();
        NetManager.getInstance().deleteCars(cars.get(0).getId(), delete);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, delete.await().code);
        Result after = new Result();
        NetManager.getInstance().getCards(after);
        assertTrue(((List<Cars>) after.await().data).isEmpty());
    }

    @Test
    public void cancelledAccountIsGoneAndItsTokensAskForLogin() throws Exception {
        String phone = TestUser.newPhone();
        UserInfo first = TestUser.login(phone);
        Result add = new Result();
        NetManager.getInstance().addCars("2", "津A9K321", "E123765", add);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, add.await().code);
        // Signing in again with the same phone gives the token that the cancellation runs under.
        // first's token is kept to test against the cancelled account.
        TestUser.login(phone);
        Result cancel = new Result();
        NetManager.getInstance().logoutpost(cancel);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, cancel.await().code);

        // Registering only here means events holds just what the stale-token request causes, which
        // must include TYPE_LOGIN_NEED.
        EventBus.getDefault().register(this);
        NetService.getInstance().setUserToken(first.getToken());
        NetManager.getInstance().getCards(new Result());
        Await.until(() -> events.contains(MainEvent.TYPE_LOGIN_NEED));

        UserInfo again = TestUser.login(phone);
        // Signing in after cancellation creates a new account: its user id differs from the first
        // one and it has no cars, so the car added before is gone.
        assertNotEquals(first.getUserId(), again.getUserId());
        Result list = new Result();
        NetManager.getInstance().getCards(list);
        assertTrue(((List<Cars>) list.await().data).isEmpty());
    }
}
