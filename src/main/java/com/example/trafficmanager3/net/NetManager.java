/*
 * Turns each backend call made through NetService into a parsed result delivered to a
 * RequestCallback. Each public method passes its arguments to the NetService method of the same or
 * a similar name, together with a response handler. When the handler's onSuccess receives the body
 * text, the method parses it with fastjson, usually reads the integer status field, and reports
 * either ERROR_SUCCESS with an entity, list, JSONObject or string, or ERROR_UNKNOWN with the
 * status. Some methods also show the server's msg field as a toast, and getUserInfo writes the
 * fetched user into the local database. The shared instance keeps only the Context handed to init,
 * which also initialises NetService with that same Context.
 */
package com.example.trafficmanager3.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.entity.BannerInfo;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.CheckSite;
import com.example.trafficmanager3.entity.ConstructionInfo;
import com.example.trafficmanager3.entity.DriverBreakInfo;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.entity.ExpyStatus;
import com.example.trafficmanager3.entity.FlowInfo;
import com.example.trafficmanager3.entity.LimitInfo;
import com.example.trafficmanager3.entity.Message;
import com.example.trafficmanager3.entity.MyUMessage;
import com.example.trafficmanager3.entity.OrderDetail;
import com.example.trafficmanager3.entity.OrderList;
import com.example.trafficmanager3.entity.RealTime;
import com.example.trafficmanager3.entity.SellerInfo;
import com.example.trafficmanager3.entity.SnsInfo;
import com.example.trafficmanager3.entity.SplashInfo;
import com.example.trafficmanager3.entity.TrafficBroadcast;
import com.example.trafficmanager3.entity.TravelBookInfo;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.WeChatPay;
import com.example.trafficmanager3.entity.WeatherInfo;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.SecurityEncode;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One shared instance serves the whole app. Apart from the Context stored by init, the methods
 * keep no state between calls, so concurrent requests share nothing here except that Context.
 */
public class NetManager implements NetConstants {
    /**
     * volatile is what makes the unlocked first check in getInstance reliable. A thread that sees
     * a non-null reference is guaranteed to see the fully constructed object, not one still being
     * built inside the synchronized block.
     */
    private static volatile NetManager instance;
    /**
     * Used as the log tag when the raw upload response is logged in parseNetworkResponse.
     */
    private final static String TAG = NetManager.class.getSimpleName();

    /**
     * This is the result contract for every method here. code tells whether the body was handled.
     * On ERROR_SUCCESS, data carries the parsed payload. Every ERROR_UNKNOWN reported by this
     * class carries the server's status as a boxed Integer in data. extras holds optional strings
     * such as the encrypted cookie, a server message, or the points and check-in figures.
     */
    public interface RequestCallback {
        void onResult(NetErrorCode code, Object data, String... extras);
    }

    /**
     * Adds a progress hook for uploads on top of the normal result. uploadImages in this class
     * calls only onResult on it.
     */
    public interface UploadCallback extends RequestCallback {
        void onProgress(long current, long total);
    }

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private NetManager() {

    }

    /**
     * Uses double-checked locking. The first caller finds null, takes the class lock, checks again
     * and creates the instance. A second thread waiting on the lock then finds it already set, so
     * it creates no duplicate. Later calls return without locking at all.
     */
    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    private Context context;

    /**
     * Stores the Context for getContext and gives the same Context to NetService.init. getContext
     * returns null until this has run.
     */
    public void init(Context context) {
        this.context = context;
        NetService.getInstance().init(context);
    }

    public Context getContext() {
        return context;
    }
    // 获取验证码
    public void getVrCode(String phoneNum, final RequestCallback callback) {
        NetService.getInstance().getVrCode(phoneNum, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                // The whole body is parsed once, and every field below is read from this one
                // object.
                JSONObject object = JSON.parseObject(response);
                String msg = object.getString("msg");
                // getInteger yields a boxed Integer, so a body with no status field makes this int
                // assignment throw a NullPointerException before any callback is made.
                int status = object.getInteger("status");
                String vrcode = object.getString("vrCode");
                String cookie = object.getString("cookie");

                // Only status 2 counts as a failure at this point. Every other status continues to
                // the cookie step and ends in ERROR_SUCCESS.
                if (status == 2) {// 异常
                    ToastUtil.showToast(msg);
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                    return;
                }
                // 对cookie进行DES加密
                String  key = "CHANGEME";
                // The encrypted cookie, never the raw one, is what reaches the caller. The key
                // used is the local string declared just above.
                SecurityEncode s = new SecurityEncode();
                String cookieJiami = null;
                try {
                    // If desEncrypt throws, the catch reports ERROR_UNKNOWN with the status and
                    // returns, even though the server answered normally. That early return means
                    // no success result carries a cookie that was not run through encryption.
                    cookieJiami = s.desEncrypt(cookie,key);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                    return;
                }
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, vrcode,cookieJiami);
            }
        });
    }

    // 实时路况
    public void getRealTime(final RequestCallback callback) {
        // No status check is made: the data array is converted to RealTime entities and always
        // reported as success. The array is turned back into text because parseArray is given a
        // string here.
        NetService.getInstance().getRealTime(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                JSONArray array = object.getJSONArray("data");
                List<RealTime> list = JSON.parseArray(array.toString(), RealTime.class);
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
            }
        });
    }
    // 注销

    public void logoutpost(final RequestCallback callback) {
        // Status 1 reports success with a fixed confirmation text as data. Any other status goes
        // out as ERROR_UNKNOWN with that status.
        NetService.getInstance().logoutpost(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                int status = object.getInteger("status");
                if (status == 1) {// 注销成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, "注销成功");
                } else {
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }
    // 登录
    public void login(String phoneNum, String vrCode, String cookie, String umToken, final RequestCallback callback) {
        // Status 1 yields a UserInfo built from the userInfo field, with the token and the receive
        // time added. Statuses 2 and 3 first show the server msg. Every non-1 status then reports
        // ERROR_UNKNOWN with that status. For example, status 3 gives a toast followed by
        // onResult(ERROR_UNKNOWN, 3).
        NetService.getInstance().login(phoneNum, vrCode, cookie, umToken, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                String msg = object.getString("msg");
                int status = object.getInteger("status");
                // The toasts fire before the status test below, so the user sees the message even
                // though the caller only gets the numeric status.
                if (status == 2) { // 验证码过期
                    ToastUtil.showToast(msg);

                } else if (status == 3) { // 验证码错误
                    ToastUtil.showToast(msg);

                }
                // Exits before the token or user fields are read, so a failed login never builds a
                // UserInfo.
                if (status != 1) {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                    return;
                }
                // The token arrives at the top level of the body, beside userInfo rather than
                // inside it, so it is copied onto the entity separately.
                String token = object.getString("token");
                UserInfo info = JSON.parseObject(object.getString("userInfo"), UserInfo.class);
                // Records when the token was received, in milliseconds on this device's clock.
                // This gives later code a local timestamp to measure the token's age from.
                info.setTokenTime(System.currentTimeMillis());
                info.setToken(token);
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, info);
            }
        });
    }
    // 获取个人信息
    public void getUserInfo(final RequestCallback callback) {
        // Does not check status. It parses userInfo, stores the result locally and reports it as
        // success.
        NetService.getInstance().getUserInfo(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject object = JSON.parseObject(response);
                UserInfo info = JSON.parseObject(object.getString("userInfo"), UserInfo.class);
                // The value returned by Utils.notNullCheck, not the raw parse, is both written to
                // the database and handed to the caller, so both see the same object.
                UserInfo info1 = Utils.notNullCheck(info);

                // The stored user rows are cleared first so that the insert below replaces the
                // local copy instead of adding a second user beside it.
                DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
                DBHelper.getInstance().getSession().getUserInfoDao().insert(info1);
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, info1);
            }
        });
    }
    // 举报详情
    public void getReportDatils(final RequestCallback callback) {
        // On status 1 the whole parsed body is returned, so the caller reads the report fields
        // itself. Any other status goes out as ERROR_UNKNOWN with the status.
        NetService.getInstance().getReportDatils(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {// 请求成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
                } else {
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    // 字典数据
    public void getHplxList(final RequestCallback callback) {
        // Same shape as getReportDatils: the full JSONObject goes out on status 1, and the status
        // goes out otherwise.
        NetService.getInstance().getHplxList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {// 请求成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
                } else {
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    // 字典数据
    public void getDefaultIllegalType(final RequestCallback callback) {
        // Returns the full body on status 1 and the status otherwise. Callers read the dictionary
        // entries from the JSONObject.
        NetService.getInstance().getDefaultIllegalType( new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {// 请求成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
                } else {
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }
    //报木详情
    public void getSAppuserByPhone(final RequestCallback callback) {
        // Returns the full body on status 1 so the caller can read the bound user fields, and the
        // status otherwise.
        NetService.getInstance().getSAppuserByPhone(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {// 请求成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
                } else {
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }
    //修改报木绑定的信息
    public void editSAppuserByEncryptPhone(String name, String cardid, final RequestCallback callback) {
        // Status 1 reports the full body first and then shows msg. Statuses 2 and 3 show msg first
        // and then report ERROR_UNKNOWN with the status. The toast order differs between the
        // branches, but each of these statuses shows msg exactly once.
        NetService.getInstance().editSAppuserByEncryptPhone(name, cardid, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {// 请求成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
                    ToastUtil.showToast(msg);
                } else if (status == 2) {
                    ToastUtil.showToast(msg);
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                } else if(status == 3){
                    ToastUtil.showToast(msg);
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    //普通驾驶人注册直接注册
    public void checkRegUser(final RequestCallback callback) {
        // Ignores status and always reports ERROR_SUCCESS with the whole body. Here success only
        // means the body parsed, so the caller must read status from the JSONObject itself.
        NetService.getInstance().checkRegUser(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }

    //普通驾驶人先注册姓名号码后面绑定实名后再注册
    public void regUser(String name, String cardid, final RequestCallback callback) {
        // Every status reaches the callback. Status 1 yields the full body and then a toast.
        // Statuses 2 and 3 yield ERROR_UNKNOWN plus a toast. Any other status yields ERROR_UNKNOWN
        // without a toast.
        NetService.getInstance().regUser(name,cardid, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {// 请求成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
                    ToastUtil.showToast(msg);
                } else if (status == 2) {
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                    ToastUtil.showToast(msg);
                } else if(status == 3){
                    ToastUtil.showToast(msg);
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    //上传举报信息
    public void reportProblemInfo(String plattext, String platetype, String wfxw,
                                  String Illtaddress, double illtlongitude,  double illtlatitude,
                                  String illtpic1, String Illtpic2, String Illtpic3,
                                  String firsttime, String reporttime, String adddetachment,
                                  final RequestCallback callback) {
        // The twelve report fields are passed through unchanged and in the same order. The handler
        // then reports the parsed body as success whatever its status, so the caller decides from
        // the JSONObject's status.
        NetService.getInstance().reportProblemInfo(plattext, platetype, wfxw,
                Illtaddress, illtlongitude, illtlatitude, illtpic1, Illtpic2, Illtpic3,
                firsttime, reporttime, adddetachment,
                new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }
    //查询接口
    public void queryReportInfoForInterface(String page, final RequestCallback callback) {
        // On status 1 the msg string itself is the payload, not the full body. Status 2 reports
        // ERROR_UNKNOWN and then shows msg. Any other status reports ERROR_UNKNOWN silently.
        NetService.getInstance().queryReportInfoForInterface(page, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                Log.e("quey====",""+jsonObject);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                Log.e("msg",""+msg);
                if (status == 1) {// 请求成功
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, msg);
                } else if (status == 2) {
                    // 状态码
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                    ToastUtil.showToast(msg);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }




    /**
     * 添加车辆
     *
     * @param callback
     */
    public void addCars(String carType, String plateNum, String engineNum, final RequestCallback callback) {
        // Status 1 reports success with null data. Any other status reports ERROR_UNKNOWN with the
        // status and puts the server msg in extras[0], so the caller can show why the car was
        // rejected.
        NetService.getInstance().addCars(carType, plateNum, engineNum, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    String msg = null;
                    // The key check means extras[0] is null when the server sends no msg. Callers
                    // must therefore allow a null first extra.
                    if (jsonObject.containsKey("msg")) {
                        msg = jsonObject.getString("msg");
                    }
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status, msg);
                }
            }
        });
    }

    /**
     * 获取我的车辆列表
     *
     * @param callback
     */
    public void getCards(final RequestCallback callback) {
        // On status 1 the carList array becomes a list of Cars entities. The raw response is
        // logged after the callback has run.
        NetService.getInstance().getCards(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<Cars> list = JSON.parseArray(jsonObject.getString("carList"), Cars.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                    Log.e("我的车辆返回信息===", ""+response);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 车辆信息删除
     *
     * @param callback
     */
    public void deleteCars(String id, final RequestCallback callback) {
        // Sends only the car id. Status 1 gives success with no data, and any other status is
        // returned as ERROR_UNKNOWN.
        NetService.getInstance().deleteCars(id, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 删除驾驶证
     *
     * @param callback
     */
    public void deleteDriver(String id, final RequestCallback callback) {
        // Same pattern as deleteCars, applied to a driver record by id.
        NetService.getInstance().deleteDriver(id, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取我的驾驶证列表
     *
     * @param callback
     */
    public void getDriver(final RequestCallback callback) {
        // Status 1 converts driverList into DriverInfo entities. Any other status is passed back
        // as ERROR_UNKNOWN.
        NetService.getInstance().getDriver(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<DriverInfo> list = JSON.parseArray(jsonObject.getString("driverList"), DriverInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 添加驾驶证
     *
     * @param callback
     */
    public void addDriver(String driverName, String fileNum, final RequestCallback callback) {
        // The add response itself carries driverList, so a successful add returns the updated list
        // of DriverInfo. The caller does not need a separate getDriver call.
        NetService.getInstance().addDriver(driverName, fileNum, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<DriverInfo> list = JSON.parseArray(jsonObject.getString("driverList"), DriverInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取实时天气
     *
     * @param callback
     */
    public void getWeatherInfo(final RequestCallback callback) {
        // Status 1 maps the data object to one WeatherInfo. Any other status is returned as
        // ERROR_UNKNOWN.
        NetService.getInstance().getWeatherInfo(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    WeatherInfo info = JSON.parseObject( jsonObject.getString("data"), WeatherInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, info);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }


    /**
     * 获取微信公众号
     *
     * @param callback
     */
    public void getSnsList(final RequestCallback callback) {
        // Status 1 converts the infoDetails array into SnsInfo entities.
        NetService.getInstance().getSnsList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<SnsInfo> info = JSON.parseArray( jsonObject.getString("infoDetails"), SnsInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, info);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取施工信息
     *
     * @param callback
     */
    public void getConstructionInfo(final RequestCallback callback) {
        // Status 1 converts the constructionInfo array into ConstructionInfo entities.
        NetService.getInstance().getConstructionInfo(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<ConstructionInfo> info = JSON.parseArray( jsonObject.getString("constructionInfo"), ConstructionInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, info);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取出行指南
     *
     * @param callback
     */
    public void getTravelBookInfo(final RequestCallback callback) {
        // Reads the array under the key traveList exactly as written. The key must match the
        // server field for the parse to find the list.
        NetService.getInstance().getTravelBookInfo(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<TravelBookInfo> info = JSON.parseArray( jsonObject.getString("traveList"), TravelBookInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, info);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * Sends the plate number. Status 1 gives success with no data, and any other status is
     * returned as ERROR_UNKNOWN.
     */
    public void moveHelp(String plateNum, final RequestCallback callback) {
        NetService.getInstance().moveHelp(plateNum, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }


    /**
     * 上传图片
     *
     * @param images
     */
    public void uploadImages(List<String> images, final UploadCallback callback) {
        // Uses a plain OkHttp-utils Callback instead of AbsJsonHttpResponse, so parsing and error
        // mapping are done here. parseNetworkResponse turns the body into a string first,
        // onResponse then extracts the image URLs, and onError covers transport failures.
        NetService.getInstance().uploadImage(images, new Callback() {

            @Override
            public void onResponse(Object response, int id) {
                try {
                    // response is the String returned by parseNetworkResponse, so toString gives
                    // back the body text.
                    JSONObject jsonObject = JSONObject.parseObject(response.toString());
                    // Each element of imgUrlList is an object whose imgUrl is collected in order.
                    // For example, two uploaded files give a two-element list of URLs.
                    JSONArray array = jsonObject.getJSONArray("imgUrlList");
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // getString gives null for an element without imgUrl, and that null is
                        // still added, keeping positions aligned with the uploaded images.
                        String path = object.getString("imgUrl");
                        list.add(path);
                    }
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } catch (Exception e) {
                    // Any failure in the block, including a body without imgUrlList that leaves
                    // array null, is reported as ERROR_JSON_PARSE with null data.
                    callback.onResult(NetErrorCode.ERROR_JSON_PARSE, null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport-level failures are reported as ERROR_NETWORK_ISSUE with null data,
                // separate from parse failures.
                callback.onResult(NetErrorCode.ERROR_NETWORK_ISSUE, null);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // An OkHttp response body can be read only once, so it is read here a single time.
                // The same string is then both logged and handed on to onResponse.
                String str = response.body().string();
                LogImpl.getInstance().d(TAG, ">>>" + str);
                return str;
            }
        });
    }

    /**
     * 拍摄图片
     *
     * @param imageUrl
     * @param address
     * @param situation
     * @param callback
     */
    public void takePhoto(String imageUrl, String address, String situation, int type, final RequestCallback callback) {
        // Sends an already uploaded image URL along with the address, the situation text and the
        // type. Status 1 gives success with no data.
        NetService.getInstance().takePhoto(imageUrl, address, situation, type, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }


    /**
     * 更新头像
     *
     * @param imageUrl
     * @param callback
     */
    public void updateUserHead(String imageUrl, final RequestCallback callback) {
        // Takes a URL, typically one returned by uploadImages, and reports only success or the
        // failing status.
        NetService.getInstance().updateUserHead(imageUrl, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 积分
     *
     * @param callback
     */
    public void registerOne(final RequestCallback callback) {
        // Status 1 returns userIntegral as a boxed Integer in data.
        NetService.getInstance().registerOne(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    int data = jsonObject.getInteger("userIntegral");
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, data);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取积分与签到状态
     */
    public void getRegisterInfo(final RequestCallback callback) {
        // Success puts no object in data. Both values travel as strings in extras because extras
        // is a String array. For example, userIntegral 120 and checkInStatus 1 arrive as extras
        // ["120", "1"].
        NetService.getInstance().getRegisterInfo(new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    int integral = jsonObject.getInteger("userIntegral");
                    int checkInStatus = jsonObject.getInteger("checkInStatus");
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null, String.valueOf(integral), String.valueOf(checkInStatus));
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 高速路况
     *
     * @param callback
     */
    public void getExpyInfo(final RequestCallback callback) {
        // Reads the array under the capitalised key ExpyInfo and converts it to ExpyStatus
        // entities.
        NetService.getInstance().getExpyInfo(new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<ExpyStatus> list = JSON.parseArray(jsonObject.getString("ExpyInfo"), ExpyStatus.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 闪屏页信息
     *
     * @param callback
     */
    public void getSplashInfo(final RequestCallback callback) {
        // Status 1 maps the object under SplashInfo to one SplashInfo entity.
        NetService.getInstance().getSplashInfo(new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    SplashInfo info = JSON.parseObject(jsonObject.getString("SplashInfo"), SplashInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, info);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取交通流量
     *
     * @param callback
     */
    public void getFlowInfo(int type, final RequestCallback callback) {
        // The list sits one level down, under data.flowList, so the data object is taken first.
        // type is passed straight through to NetService.
        NetService.getInstance().getFlowInfo(type, new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    List<FlowInfo> list = JSON.parseArray(object.getString("flowList"), FlowInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 查询违章
     *
     * @param callback
     */
    public void getBreakInfo(String cardId, String personId, final RequestCallback callback) {
        // Sends the two identifiers unchanged. Status 1 converts the data array into
        // DriverBreakInfo entities.
        NetService.getInstance().getBreakInfo(cardId, personId, new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<DriverBreakInfo> list = JSON.parseArray(jsonObject.getString("data"), DriverBreakInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 积分兑流量
     *
     * @param callback
     */
    public void flowExchange(String id, final RequestCallback callback) {
        // Sends the chosen exchange item id. Status 1 gives success with no data.
        NetService.getInstance().flowExchange(id, new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 首页Banner图
     */
    public void getBannerInfo(final RequestCallback callback) {
        // The NetService method used here is bannerInfo. Status 1 converts the bannerInfo array
        // into BannerInfo entities.
        NetService.getInstance().bannerInfo(new  AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    Log.e("轮播图路径===",""+jsonObject);
                    List<BannerInfo> list = JSON.parseArray(jsonObject.getString("bannerInfo"), BannerInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 交通广播
     *
     * @param callback
     */
    public void trafficBroadcast(final RequestCallback callback) {
        // Status 1 converts trafficList into TrafficBroadcast entities.
        NetService.getInstance().trafficBroadcast(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<TrafficBroadcast> list = JSON.parseArray(jsonObject.getString("trafficList"), TrafficBroadcast.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }


    /**
     * 意见反馈
     *
     * @param callback
     */
    public void feedBack(String text, String phoneNum, final RequestCallback callback) {
        // Sends the feedback text and phone number. Status 1 gives success with no data.
        NetService.getInstance().feedBack(text, phoneNum, new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取推送信息
     *
     * @param callback
     */
    public void getPushInfo(final RequestCallback callback) {
        // Status 1 returns the whole body, so the caller reads the push settings fields itself.
        NetService.getInstance().getPushInfo(new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 更新推送信息
     *
     * @param callback
     */
    public void updatePushInfo(String pushInfo, final RequestCallback callback) {
        // pushInfo is passed through unchanged. Status 1 gives success with no data.
        NetService.getInstance().updatePushInfo(pushInfo, new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }


    /**
     * 获取推送列表
     */
    public void getPushList(final RequestCallback callback) {
        // Builds a Message from every entry's sendJson text. The list is assembled before status
        // is examined, so a non-1 status discards it and reports the status instead.
        NetService.getInstance().getPushList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                // The loop condition checks array for null, so a body with no data field leaves
                // the list empty instead of failing.
                JSONArray array = jsonObject.getJSONArray("data");
                List<Message> list = new ArrayList<Message>();
                for (int i = 0; array != null && i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // sendJson is itself a JSON document stored as a string, so it needs a second
                    // parse.
                    String jsonStr = object.getString("sendJson");
                    try {
                        // The fully qualified org.json type is used because MyUMessage is built
                        // from that type. The short name JSONObject already refers to the imported
                        // fastjson class.
                        MyUMessage msg = new MyUMessage(new org.json.JSONObject(jsonStr));
                        Message message = new Message();
                        message.setDisplay_type(msg.display_type);
                        message.setAlias(msg.alias);
                        message.setTicker(msg.ticker);
                        message.setTitle(msg.title);
                        message.setText(msg.text);
                        message.setAfter_open(msg.after_open);
                        message.setCustom(msg.custom);
                        message.setUrl(msg.url);
                        message.setActivity(msg.activity);
                        Map<String, String> extra = msg.extra;

                        // 将extra转为[{"key":..,"value":..}]形式的JSON数组
                        JSONArray extraArray = new JSONArray();
                        // With no extra map the stored value is an empty array, never null.
                        if (extra != null) {
                            for (String key : extra.keySet()) {
                                String value = extra.get(key);
                                JSONObject extraEntry = new JSONObject();
                                extraEntry.put("key", key);
                                extraEntry.put("value", value);
                                extraArray.add(extraEntry);
                            }
                        }
                        // The map is flattened into a key/value array string. For example, extra
                        // {"page":"2"} becomes [{"key":"page","value":"2"}].
                        message.setExtra(extraArray.toJSONString());
                        // The display time comes from the outer entry's pushTimeAC, not from the
                        // nested message.
                        message.setTime(object.getString("pushTimeAC"));
                        list.add(message);
                    } catch (Exception e) {
                        // A broken entry is only printed and skipped; the loop continues, so one
                        // bad message does not empty the whole list.
                        e.printStackTrace();
                    }
                }
                // Status decides the outcome only after parsing. On status 1 the list can hold
                // fewer items than data if some entries failed.
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }

            }
        });
    }

    /**
     * 获取商家列表
     *
     * @param callback
     */
    public void getSellerList(final RequestCallback callback) {
        // Status 1 converts BusinessList into SellerInfo entities.
        NetService.getInstance().getSellerList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<SellerInfo> list = JSON.parseArray( jsonObject.getString("BusinessList"), SellerInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 代办年检中我的车辆列表
     *
     * @param callback
     */
    public void getServiceCarList(final RequestCallback callback) {
        // Status 1 converts carList into Cars entities, the same parse that getCards uses.
        NetService.getInstance().getServiceCarList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<Cars> list = JSON.parseArray( jsonObject.getString("carList"), Cars.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取选择车考点
     *
     * @param callback
     */
    public void getDropList(final RequestCallback callback) {
        // Also reads carList into Cars entities on status 1, just like getServiceCarList.
        NetService.getInstance().getDropList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<Cars> list = JSON.parseArray( jsonObject.getString("carList"), Cars.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }


    /**
     * 代办年检中添加车辆
     *
     * @param callback
     */
    public void addServiceCar(String carType, String plateNum, String engineNum, final RequestCallback callback) {
        // Mirrors addCars. Status 1 gives success with null data. Other statuses report
        // ERROR_UNKNOWN with the status and the optional msg in extras[0], which is null when the
        // body has no msg.
        NetService.getInstance().addServiceCar(carType, plateNum, engineNum, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    String msg = null;
                    if (jsonObject.containsKey("msg")) {
                        msg = jsonObject.getString("msg");
                    }
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status, msg);
                }
            }
        });
    }


    /**
     * 代办年检中删除车辆
     *
     * @param callback
     */
    public void deleteServiceCars(String id, final RequestCallback callback) {
        // Sends the car id. Status 1 gives success with no data.
        NetService.getInstance().deleteServiceCars(id, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取代办年检价格
     *
     * @param callback
     */
    public void getServicePrice(String years, final RequestCallback callback) {
        // years is passed through. Status 1 returns the charges field as a string, kept as text
        // rather than converted to a number.
        NetService.getInstance().getServicePrice(years, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    String data = jsonObject.getString("charges");
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, data);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 获取检测站列表
     *
     * @param callback
     */
    public void getCheckSiteList(final RequestCallback callback) {
        // Status 1 converts the data array into CheckSite entities.
        NetService.getInstance().getCheckSiteList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {

                    List<CheckSite> list = JSON.parseArray(jsonObject.getString("data"), CheckSite.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 创建客户订单
     *
     * @param callback
     */
    public void createOrder(String stationId, String time, String carId, String orderPhone, String fee, String svType, final RequestCallback callback) {
        // The six order fields go through unchanged. On status 1 the order code is read from
        // data.orderCode and returned as a string, ready to pass to appPay or orderDetail.
        NetService.getInstance().createOrder(stationId, time, carId, orderPhone, fee, svType, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    String data = jsonObject.getJSONObject("data").getString("orderCode");
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, data);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param callback
     */
    public void appPay(String orderId, String payMethod, final RequestCallback callback) {
        // The shape of the success payload depends on payMethod, so the caller must know which
        // method it asked for to cast data correctly.
        NetService.getInstance().appPay(orderId, payMethod, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    // 支付方式"2"返回微信支付参数，其余返回支付串
                    if (payMethod.equals("2")) {
                        // For payMethod "2", appPayMsg is an object mapped to a WeChatPay entity.
                        // Any other method receives appPayMsg as one string.
                        JSONObject data = jsonObject.getJSONObject("data").getJSONObject("appPayMsg");
                        WeChatPay weChatPay = JSON.parseObject(data.toJSONString(), WeChatPay.class);
                        // package is a Java keyword and cannot be a field name, so the bean
                        // mapping cannot fill it. The value is copied across by hand into the
                        // packages property.
                        weChatPay.setPackages(data.getString("package"));
                        callback.onResult(NetErrorCode.ERROR_SUCCESS, weChatPay);
                    } else {
                        String data = jsonObject.getJSONObject("data").getString("appPayMsg");
                        callback.onResult(NetErrorCode.ERROR_SUCCESS, data);
                    }

                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 我的订单列表
     *
     * @param callback
     */
    public void orderList(final RequestCallback callback) {
        // Status 1 converts the data array into OrderList entities.
        NetService.getInstance().orderList(new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<OrderList> data = JSON.parseArray(jsonObject.getString("data"), OrderList.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, data);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 订单详情
     *
     * @param callback
     */
    public void orderDetail(String orderId, final RequestCallback callback) {
        // Status 1 maps the data object to one OrderDetail entity.
        NetService.getInstance().orderDetail(orderId, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    OrderDetail data = JSON.parseObject(jsonObject.getString("data"), OrderDetail.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, data);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 评论
     *
     * @param callback
     */
    public void orderAppraise(String orderCode, String appraiseGrade, String appraiseContent, String appraiseType, final RequestCallback callback) {
        // Sends the order code, grade, content and type. A successful response also carries a data
        // array, which is returned as OrderList entities.
        NetService.getInstance().orderAppraise(orderCode, appraiseGrade, appraiseContent, appraiseType, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    List<OrderList> data = JSON.parseArray(jsonObject.getString("data"), OrderList.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, data);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 绑定银行卡
     *
     * @param phoneId
     * @param bankId
     * @param userName
     * @param callback
     */
    public void addBackId(String phoneId, String bankId, String userName, final RequestCallback callback) {
        // Sends the phone, card number and name. Status 1 gives success with no data, and any
        // other status is returned as ERROR_UNKNOWN.
        NetService.getInstance().addBackId(phoneId, bankId, userName, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }


    /**
     * Takes no arguments. Status 1 gives success with no data, and any other status is returned as
     * ERROR_UNKNOWN.
     */
    public void yldriver(final RequestCallback callback) {
        NetService.getInstance().yldriver( new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                if (status == 1) {
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, null);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 限行
     * @param callback
     */
    public void getLimitList(final RequestCallback callback) {
        // The NetService method used here is getLimitNum. The list sits under data.limitNum and is
        // converted into LimitInfo entities.
        NetService.getInstance().getLimitNum(new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    List<LimitInfo> list = JSON.parseArray(object.getString("limitNum"), LimitInfo.class);
                    callback.onResult(NetErrorCode.ERROR_SUCCESS, list);
                } else {
                    callback.onResult(NetErrorCode.ERROR_UNKNOWN, status);
                }
            }
        });
    }

    /**
     * 验证码
     * @param callback
     */
    public void getVCode(String phone,final RequestCallback callback) {
        // Always reports ERROR_SUCCESS with the raw body text. Statuses 2 and 3 also show msg, so
        // the caller must parse status again to tell the outcomes apart.
        NetService.getInstance().getVCode(phone, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");

                if (status == 2) {// 异常
                    ToastUtil.showToast(msg);
                } else if (status == 3) {
                    ToastUtil.showToast(msg);
                }
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, response);
            }
        });
    }

    /**
     * @param callback
     */
    public void regUserReal(String name,String cardid,String bankid,String bankphone,String appphone,String code, final RequestCallback callback) {
        // Passes the six registration fields through unchanged. It reports the raw body text as
        // success whatever the status.
        NetService.getInstance().regUserReal(name,cardid,bankid,bankphone,appphone,code, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                callback.onResult(NetErrorCode.ERROR_SUCCESS, response);
            }
        });
    }

    /**
     * @param callback
     */
    public void loginWfjb(String bankphone,String appphone,String code,final RequestCallback callback) {
        // Like getVCode, this shows msg for statuses 2 and 3 and always returns the raw body text
        // as success.
        NetService.getInstance().loginWfjb(bankphone,appphone,code, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");

                if (status == 2) {// 异常
                    ToastUtil.showToast(msg);
                } else if (status == 3) {
                    ToastUtil.showToast(msg);
                }
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, response);
            }
        });
    }

    /**
     * @param callback
     */
    public void queryMyRUserbill(String page,final RequestCallback callback) {
        // page is passed through as a string. Statuses 2 and 3 show msg, and every case returns
        // the raw body text as success.
        NetService.getInstance().queryMyRUserbill(page, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");

                if (status == 2) {// 异常
                    ToastUtil.showToast(msg);
                } else if (status == 3) {
                    ToastUtil.showToast(msg);
                }
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, response);
            }
        });
    }

    /**
     * @param callback
     */
    public void bindReal(String sn,final RequestCallback callback) {
        // Sends sn and returns the raw body text as success without examining status.
        NetService.getInstance().bindReal(sn, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");

                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, response);
            }
        });
    }

    //微信
    public void checkRegUser2(final RequestCallback callback) {
        // Returns the parsed body as success whatever its status. The caller reads status from the
        // JSONObject.
        NetService.getInstance().checkRegUser2( new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }

    //微信绑定实名信息
    public void getSAppuserByOpenidReal(final RequestCallback callback) {
        // Returns the parsed body as success whatever its status, for the caller to read the bound
        // fields and status.
        NetService.getInstance().getSAppuserByOpenidReal( new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }

    //修改微信绑定实名信息
    public void editSAppuserByOpenidReal(String appphone, String name, String cardid, String bankid,
                                         String bankphone, String code,
                                         final RequestCallback callback) {
        // Passes the six fields through unchanged. Statuses 2 and 3 show msg, and every status
        // returns the full body as success.
        NetService.getInstance().editSAppuserByOpenidReal(appphone, name, cardid,  bankid,
                                                          bankphone, code,
                                                          new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");

                if (status == 2) {// 异常
                    ToastUtil.showToast(msg);
                } else if (status == 3) {
                    ToastUtil.showToast(msg);
                }
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }

    /**
     * Returns the parsed company body as success without examining status.
     */
    public void getCompany(final RequestCallback callback) {
        NetService.getInstance().getCompany( new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }

    /**
     * Every status from 1 to 3 shows msg, so the user sees the server's text for success and
     * failure alike. The full body is always reported as success, and the caller tells the outcome
     * apart by its status.
     */
    public void regCompany(String companyname, String companycode, String conpanycontact,
                           String conpanycontactphone, String companycodefileurl,
                           final RequestCallback callback) {
        NetService.getInstance().regCompany( companyname,  companycode,  conpanycontact,
                                             conpanycontactphone,  companycodefileurl,
                                             new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");

                // status为1代表数据请求成功
                if (status == 1) {
                    ToastUtil.showToast(msg);
                } else if (status == 2) {// 异常
                    ToastUtil.showToast(msg);
                } else if (status == 3) {
                    ToastUtil.showToast(msg);
                }
                // 状态码
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }
    /**
     * Returns the parsed body as success whatever its status.
     */
    public void checkCompany(final RequestCallback callback) {
        NetService.getInstance().checkCompany( new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }
    /**
     * Sends sn, logs the parsed body and returns it as success whatever its status.
     */
    public void bind( String sn,final RequestCallback callback) {
        NetService.getInstance().bind( sn, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                Log.e("",""+jsonObject);
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }

    /**
     * Sends the contact name and phone, logs the parsed body and returns it as success without
     * examining status.
     */
    public void editCompany(String conpanycontact, String conpanycontactphone,final RequestCallback callback) {
        NetService.getInstance().editCompany( conpanycontact, conpanycontactphone, new AbsJsonHttpResponse(callback) {

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("msg");
                Log.e("",""+jsonObject);
                callback.onResult(NetErrorCode.ERROR_SUCCESS, jsonObject);
            }
        });
    }
}
