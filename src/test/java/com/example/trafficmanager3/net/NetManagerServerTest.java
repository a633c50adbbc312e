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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app's NetManager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerServerTest {
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MainEvent event) {
        events.add(event.getType());
    }

    @After
    public void tearDown() {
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
        String wrong = "000000".equals(code.data) ? "111111" : "000000";
        NetManager.getInstance().login(phone, wrong, code.extras[0], "", new Result());
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addedCarIsListedAndGoneAfterDelete() throws Exception {
        TestUser.login();
        Result add = new Result();
        NetManager.getInstance().addCars("2", "津A8K123", "E765432", add);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, add.await().code);

        Result list = new Result();
        NetManager.getInstance().getCards(list);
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
        TestUser.login(phone);
        Result cancel = new Result();
        NetManager.getInstance().logoutpost(cancel);
        assertEquals(NetConstants.NetErrorCode.ERROR_SUCCESS, cancel.await().code);

        EventBus.getDefault().register(this);
        NetService.getInstance().setUserToken(first.getToken());
        NetManager.getInstance().getCards(new Result());
        Await.until(() -> events.contains(MainEvent.TYPE_LOGIN_NEED));

        UserInfo again = TestUser.login(phone);
        assertNotEquals(first.getUserId(), again.getUserId());
        Result list = new Result();
        NetManager.getInstance().getCards(list);
        assertTrue(((List<Cars>) list.await().data).isEmpty());
    }
}
