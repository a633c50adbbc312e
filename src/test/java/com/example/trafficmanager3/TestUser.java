/*
 * Creates a user on the server through NetManager and stores it where the login screen does: token
 * and phone in NetService and ConfigUtils, and the user as the only row of the user table. Result
 * bridges the asynchronous callbacks: it records what onResult receives, and await blocks through
 * Await.until until a code has arrived.
 */
package com.example.trafficmanager3;

import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** A user logged in on the replacement server, kept the way LoginActivity keeps it. */
public final class TestUser {
    private TestUser() {
    }

    /** What one NetManager call handed its callback. */
    public static class Result implements NetManager.RequestCallback {
        public NetConstants.NetErrorCode code;
        public Object data;
        public String[] extras;

        @Override
        public void onResult(NetConstants.NetErrorCode code, Object data, String... extras) {
            this.code = code;
            this.data = data;
            this.extras = extras;
        }

        /**
         * Each call needs its own Result, because a later onResult overwrites the fields.
         */
        public Result await() throws Exception {
            Await.until(() -> code != null);
            return this;
        }
    }

    public static String newPhone() {
        // nextInt(89999999) yields 0 to 89999998, so the suffix always has eight digits and the
        // number has eleven, which isPhoneNumber accepts.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /** Logs in with the code that getVrCode issues and stores token, phone and user as the login screen does. */
    public static UserInfo login(String phone) throws Exception {
        Result code = new Result();
        NetManager.getInstance().getVrCode(phone, code);
        code.await();
        Result login = new Result();
        // Passes the code from the first callback's data together with that callback's first
        // extra.
        NetManager.getInstance().login(phone, (String) code.data, code.extras[0], "", login);
        UserInfo user = (UserInfo) login.await().data;
        NetService.getInstance().setUserToken(user.getToken());
        NetService.getInstance().setUserPhone(user.getPhoneNum());
        ConfigUtils.setUserToken(RuntimeEnvironment.getApplication(), user.getToken());
        ConfigUtils.setUserPhone(RuntimeEnvironment.getApplication(), user.getPhoneNum());
        // deleteAll runs first so the table is left holding only this user.
        DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
        DBHelper.getInstance().getSession().getUserInfoDao().insert(user);
        return user;
    }

    public static UserInfo login() throws Exception {
        return login(newPhone());
    }
}
