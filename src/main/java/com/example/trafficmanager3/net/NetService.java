/*
 * Wraps the app's server endpoints as one method each. Each method copies its arguments into a
 * string map under the field names the server reads, then passes that map, a fixed endpoint and
 * the caller's callback to the inherited post, which adds the token field and sends the form.
 * Results come back only through the callback; no method returns data. All calls share one
 * instance from getInstance, so its token and context come from whichever init or setUserToken
 * call ran last. uploadImage is the only method that builds its own multipart request instead of
 * going through post.
 */
package com.example.trafficmanager3.net;

import com.example.trafficmanager3.utils.Utils;
import com.umeng.socialize.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 网络接口 <br/>
 */
public class NetService extends NetServiceBase {
    /**
     * The single shared instance, created lazily; volatile so that a thread which reads it as
     * non-null under the double-checked locking also sees a fully constructed object.
     */
    private static volatile NetService service;

    /**
     * Does not call init, so until init or setUserToken runs on the instance the token is null and
     * post sends an empty token field.
     */
    public static NetService getInstance() {
        if (service == null) {
            synchronized (NetService.class) {
                // Second check under the lock: two threads that both saw null outside it wait
                // here, and only the first one creates the instance.
                if (service == null) {
                    service = new NetService();
                }
            }
        }
        return service;
    }

    /**
     * 获取短信验证码.
     *
     * @param callback
     */
    public void getVrCode(String phoneNum, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The phone number is the only field added; post adds the token, which may still be empty
        // at this point.
        params.put("phoneNum", phoneNum);
        post("https://api.traffic-service.example/PalmViolationInfo/getVrCode.do", params, callback);
    }

    /**
     * 登陆.
     *
     * @param callback
     */
    public void login(String phoneNum, String vrCode, String cookie, String umToken, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        params.put("vrCode", vrCode);
        params.put("cookie", cookie);
        // The push token argument is sent under the key ymToken, and platform is always the
        // literal "0"; a null phone, code or cookie reaches the server as an empty string through
        // post.
        params.put("ymToken", umToken);
        params.put("platform", "0");
        post("https://api.traffic-service.example/PalmViolationInfo/login.do", params, callback);
    }

    /**
     * 注销.
     *
     * @param callback
     */
    public void logoutpost(Callback callback) {
        // An empty map and a null map produce the same request in post: a form holding only the
        // token field.
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/userCancel.do", params, callback);
    }

    /**
     * 获取实时路况.
     *
     * @param callback
     */
    public void getRealTime(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/realTimeTraffic.do", params, callback);
    }

    /**
     * 获取个人信息.
     *
     * @param callback
     */
    public void getUserInfo(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/userinfo.do", params, callback);
    }

    public void getReportDatils(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/getSIllegalTypeList.do", params, callback);
    }


    /**
     * 获取车牌类型.
     *
     * @param callback
     */
    public void getHplxList(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/getHplxList.do", params, callback);
    }

    /**
     * 获取默认违法类型.
     *
     * @param callback
     */
    public void getDefaultIllegalType(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/getSIllegalTypeDefault.do", params, callback);
    }

    /**
     * 根据手机号获取用户信息.
     *
     * @param callback
     */
    public void getSAppuserByPhone(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/getSAppuserByPhone.do", params, callback);
    }

    /**
     * 完善个人信息.
     *
     * @param callback
     */
    public void editSAppuserByEncryptPhone(String name, String cardid, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // No phone field is sent here; besides name and cardid, the form carries only the token
        // that post adds.
        params.put("name", name);
        params.put("cardid", cardid);
        post("https://api.traffic-service.example/PalmViolationInfo/editSAppuserByEncryptPhone.do", params, callback);
    }

    /**
     * 检查用户注册状态.
     *
     * @param callback
     */
    public void checkRegUser(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/checkRegUser.do", params, callback);
    }

    /**
     * 注册用户.
     *
     * @param callback
     */
    public void regUser(String name, String cardid, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the same two fields as editSAppuserByEncryptPhone, only to a different endpoint.
        params.put("name", name);
        params.put("cardid", cardid);
        post("https://api.traffic-service.example/PalmViolationInfo/regUser.do", params, callback);
    }

    /**
     * 上报违法,提交违法车辆信息.
     */
    public void reportProblemInfo(String plattext, String platetype, String wfxw, String Illtaddress, double illtlongitude, double illtlatitude
            , String illtpic1, String Illtpic2, String Illtpic3, String firsttime, String reporttime, String adddetachment, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("plattext", plattext);
        params.put("platetype", platetype);
        // String.valueOf on a String goes through the Object overload, so a null wfxw is sent as
        // the text "null", not as the empty string post uses for other null values.
        params.put("wfxw", String.valueOf(wfxw));
        params.put("illtaddress", Illtaddress);
        // Coordinates become decimal text, for example 120.15 becomes "120.15"; magnitudes below
        // 0.001 come out in exponent form, such as "1.0E-4".
        params.put("illtlongitude", String.valueOf(illtlongitude));
        params.put("illtlatitude", String.valueOf(illtlatitude));
        params.put("illtpic1", illtpic1);
        params.put("illtpic2", Illtpic2);
        params.put("illtpic3", Illtpic3);
        params.put("firsttime", firsttime);
        params.put("reporttime", reporttime);
        // The adddetachment argument is sent under the key firsttrialdept.
        params.put("firsttrialdept", adddetachment);
        post("https://api.traffic-service.example/PalmViolationInfo/reportProblemInfo.do", params, callback);
    }


    /**
     * 车主的工单接口.
     *
     * @param callback
     */
    public void queryReportInfoForInterface(String page, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // Page size is fixed at 7 rows; page is sent exactly as given, for example "1", and is not
        // checked.
        params.put("rows", "7");
        post("https://api.traffic-service.example/PalmViolationInfo/queryReportInfoForInterface.do", params, callback);
    }

    /**
     * 添加车辆.
     *
     * @param callback
     */
    public void addCars(String carType, String plateNum, String engineNum, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // carType is sent under the key vehicleType.
        params.put("vehicleType", carType);
        params.put("plateNum", plateNum);
        params.put("engineNum", engineNum);
        post("https://api.traffic-service.example/PalmViolationInfo/addCars.do", params, callback);
    }

    /**
     * 删除车辆.
     *
     * @param callback
     */
    public void deleteCars(String id, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as given; post turns a null id into an empty string.
        params.put("id", id);
        post("https://api.traffic-service.example/PalmViolationInfo/deleteCar.do", params, callback);
    }

    /**
     * 删除驾驶证.
     *
     * @param callback
     */
    public void deleteDriver(String id, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        post("https://api.traffic-service.example/PalmViolationInfo/deleteDriver.do", params, callback);
    }

    /**
     * 查询车辆信息.
     *
     * @param callback
     */
    public void getCards(Callback callback) {
        // A null map sends only the token field, the same as the empty maps used elsewhere.
        post("https://api.traffic-service.example/PalmViolationInfo/myCar.do", null, callback);
    }

    /**
     * 添加驾驶证.
     *
     * @param callback
     */
    public void addDriver(String driverName, String fileNum, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("driverName", driverName);
        params.put("fileNum", fileNum);
        post("https://api.traffic-service.example/PalmViolationInfo/addDriver.do", params, callback);
    }

    /**
     * 获取驾驶证信息.
     *
     * @param callback
     */
    public void getDriver(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/myDriver.do", null, callback);
    }

    public void getWeatherInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/weatherInfo.do", null, callback);
    }

    public void getBreakInfo(String carId, String personId, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Null ids are left out entirely instead of being sent empty: carId "5" with personId null
        // gives a form with only token and carId.
        if (carId != null) {
            params.put("carId", carId);
        }
        if (personId != null) {
            params.put("personId", personId);
        }
        post("https://api.traffic-service.example/PalmViolationInfo/breakInfo.do", params, callback);
    }

    public void getConstructionInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/constructionInfo.do", null, callback);
    }

    public void getTravelBookInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/travelBook.do", null, callback);
    }

    public void getSnsList(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/infoDetails.do", null, callback);
    }

    /**
     * 挪车求助.
     *
     * @param callback
     */
    public void moveHelp(String plateNum, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("plateNum", plateNum);
        post("https://api.traffic-service.example/PalmViolationInfo/movingHelp.do", params, callback);
    }

    /**
     * 上传图片.
     * 以图片路径的MD5作为表单字段名
     *
     * @param callback
     */
    public void uploadImage(List<String> images, Callback callback) {
        // Does not go through post, so this request carries no token field and uses the library's
        // default timeouts rather than the 60-second ones.
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.traffic-service.example/PalmViolationInfo/upload.json");
        try {
            // A null list throws inside the try and is caught; any failure stops adding further
            // files, but the files already added are still sent.
            for (String url : images) {
                // The form field name is Utils.getMd5 of the path and the file name is its last
                // segment, so "/a/b/c.jpg" is sent as "c.jpg"; the same path listed twice gets the
                // same field name.
                builder.addFile(Utils.getMd5(url), new File(url).getName(), new File(url));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when no file was added, which sends an empty multipart request.
        builder.build()
                .execute(callback);
    }

    /**
     * 拍照上报，携带图片地址和位置.
     *
     * @param callback
     */
    public void takePhoto(String imageUrl, String address, String situation, int type, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imgUrl", imageUrl);
        params.put("address", address);
        params.put("situation", situation);
        // The int type is sent as decimal text, so 2 becomes "2".
        params.put("type", String.valueOf(type));
        post("https://api.traffic-service.example/PalmViolationInfo/keyNews.do", params, callback);
    }

    public void updateUserHead(String imageUrl, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imgUrl", imageUrl);
        post("https://api.traffic-service.example/PalmViolationInfo/userIfoImg.do", params, callback);
    }

    public void registerOne(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/registerOne.do", null, callback);
    }

    public void getRegisterInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/getRegisterInfo.do", null, callback);
    }

    public void getExpyInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/expyInfo.do", null, callback);
    }

    public void getSplashInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/splashInfo.do", null, callback);
    }

    public void getFlowInfo(int type, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // type becomes decimal text here too, for example 1 becomes "1".
        params.put("type", String.valueOf(type));
        post("https://api.traffic-service.example/PalmViolationInfo/getFlowRate.do", params, callback);
    }

    public void flowExchange(String id, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        post("https://api.traffic-service.example/PalmViolationInfo/flowExchange.do", params, callback);
    }

    public void bannerInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/bannerInfo.do", null, callback);
    }

    public void trafficBroadcast(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/trafficBroadcast.do", null, callback);
    }

    /**
     * 用户反馈.
     * @param callback
     */
    public void feedBack(String text, String phoneNum, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("text", text);
        params.put("contactInfo", phoneNum);
        post("https://api.traffic-service.example/PalmViolationInfo/feedbackInfo.do", params, callback);
    }

    public void getPushInfo(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/getPushInfo.do", null, callback);
    }

    public void updatePushInfo(String info, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // info is sent as given under the key push.
        params.put("push", info);
        post("https://api.traffic-service.example/PalmViolationInfo/updatePushInfo.do", params, callback);
    }

    public void getPushList(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/getPushLog.do", null, callback);
    }

    /**
     * 获取商家列表.
     *
     * @param callback
     */
    public void getSellerList(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/bussinessInfo.do", null, callback);
    }

    /**
     * 车主获取代办车辆信息
     * @param callback
     */
    public void getServiceCarList(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/myCarInfo.do", null, callback);
    }

    public void getDropList(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/dropDownList.do", null, callback);
    }

    public void addServiceCar(String carType, String plateNum, String engineNum, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the same three fields under the same keys as addCars; only the endpoint differs.
        params.put("vehicleType", carType);
        params.put("plateNum", plateNum);
        params.put("engineNum", engineNum);
        post("https://api.traffic-service.example/PalmViolationInfo/addAgentCars.do", params, callback);
    }

    public void deleteServiceCars(String id, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Same id field as deleteCars, sent to a different endpoint.
        post("https://api.traffic-service.example/PalmViolationInfo/deleteAgentCar.do", params, callback);
    }

    public void getServicePrice(String years, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The years argument goes under the singular key year.
        params.put("year", years);
        post("https://api.traffic-service.example/PalmViolationInfo/pickUp.do", params, callback);
    }

    public void getCheckSiteList(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/monitoringStationInfoV2.do", null, callback);
    }

    public void createOrder(String stationId, String time, String carId, String orderPhone, String fee, String svType, Callback callback) {
        // Every value, fee included, is sent as the caller's string without checks; a null becomes
        // an empty string in post.
        HashMap<String, String> params = new HashMap<>();
        params.put("stationId", stationId);
        params.put("time", time);
        params.put("carId", carId);
        params.put("orderPhone", orderPhone);
        params.put("fee", fee);
        params.put("svType", svType);
        post("https://api.traffic-service.example/PalmViolationInfo/createOrder.do", params, callback);
    }

    /**
     * 支付订单.
     */
    public void appPay(String orderId, String payMethod, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // orderId is sent under orderCode, the key that orderDetail and orderAppraise also use,
        // and payMethod is sent under payType.
        params.put("orderCode", orderId);
        params.put("payType", payMethod);
        post("https://api.traffic-service.example/PalmViolationInfo/appPay.do", params, callback);
    }

    public void orderList(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/myOrders.do", null, callback);
    }

    public void orderDetail(String orderCode, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderCode", orderCode);
        post("https://api.traffic-service.example/PalmViolationInfo/orderDetail.do", params, callback);
    }

    public void orderAppraise(String orderCode, String appraiseGrade, String appraiseContent, String appraiseType, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // All four values are sent as given; grade and type are strings and are not checked here.
        params.put("orderCode", orderCode);
        params.put("appraiseGrade", appraiseGrade);
        params.put("appraiseContent", appraiseContent);
        params.put("appraiseType", appraiseType);
        post("https://api.traffic-service.example/PalmViolationInfo/orderAppraise.do", params, callback);

    }

    public void addBackId(String phoneId, String bankId, String userName, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // userName is sent under xm and phoneId under phone.
        params.put("xm", userName);
        params.put("bankId", bankId);
        params.put("phone", phoneId);
        post("https://api.traffic-service.example/PalmViolationInfo/ylyz.do", params, callback);
    }

    public void yldriver(Callback callback) {
        // Sends only the token; the empty map behaves the same as null in post.
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/yldriver.do", params, callback);
    }

    public void getLimitNum(Callback callback) {
        post("https://api.traffic-service.example/PalmViolationInfo/LimitLineAndNum.do", null, callback);
    }

    public void getVCode(String phone, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // String concatenation logs a null phone as "null" and does not throw.
        Log.e("phone---", "" + phone);
        post("https://api.traffic-service.example/PalmViolationInfo/getVCode.do", params, callback);
    }

    public void regUserReal(String name, String cardid, String bankid, String bankphone, String appphone, String code, Callback callback) {
        // Six fields; editSAppuserByOpenidReal sends the same six keys to its own endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("cardid", cardid);
        params.put("bankid", bankid);
        params.put("bankphone", bankphone);
        params.put("appphone", appphone);
        params.put("code", code);
        post("https://api.traffic-service.example/PalmViolationInfo/regUserReal.do", params, callback);
    }

    public void loginWfjb(String bankphone, String appphone, String code, Callback callback) {
        // Sends three of the fields used by regUserReal, under the same keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("bankphone", bankphone);
        params.put("appphone", appphone);
        params.put("code", code);
        post("https://api.traffic-service.example/PalmViolationInfo/loginWfjb.do", params, callback);
    }

    /**
     * The page size here is 10 rows, unlike the 7 in queryReportInfoForInterface.
     */
    public void queryMyRUserbill(String page, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);//第几页
        params.put("rows", "10");//一页有几个
        post("https://api.traffic-service.example/PalmViolationInfo/queryMyRUserbill.do", params, callback);
    }

    /**
     * 绑卡
     * @param callback
     */
    public void bindReal(String sn, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Same sn field as bind, sent to a different endpoint.
        params.put("sn", sn);
        post("https://api.traffic-service.example/PalmViolationInfo/bindReal.do", params, callback);
    }

    public void checkRegUser2(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/checkRegUser2.do", params, callback);
    }

    public void getSAppuserByOpenidReal(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/getSAppuserByOpenidReal.do", params, callback);
    }

    public void editSAppuserByOpenidReal(String appphone, String name, String cardid, String bankid, String bankphone, String code, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Same keys as regUserReal; only the endpoint differs.
        params.put("appphone", appphone);
        params.put("name", name);
        params.put("cardid", cardid);
        params.put("bankid", bankid);
        params.put("bankphone", bankphone);
        params.put("code", code);
        post("https://api.traffic-service.example/PalmViolationInfo/editSAppuserByOpenidReal.do", params, callback);
    }

    public void getCompany(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/getCompany.do", params, callback);
    }

    public void regCompany(String companyname, String companycode, String conpanycontact, String conpanycontactphone, String companycodefileurl, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyname", companyname);
        params.put("companycode", companycode);
        // The keys are sent exactly as spelled, so the conpany prefix here must match the one used
        // in editCompany.
        params.put("conpanycontact", conpanycontact);
        params.put("conpanycontactphone", conpanycontactphone);
        params.put("companycodefileurl", companycodefileurl);
        post("https://api.traffic-service.example/PalmViolationInfo/regCompany.do", params, callback);
    }

    public void checkCompany(Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.traffic-service.example/PalmViolationInfo/checkCompany.do", params, callback);
    }

    public void bind(String sn, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", sn);
        post("https://api.traffic-service.example/PalmViolationInfo/bind.do", params, callback);
    }

    public void editCompany(String conpanycontact, String conpanycontactphone, Callback callback) {
        // Only the two contact fields can be changed through this call; the company name and code
        // are not sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("conpanycontact", conpanycontact);
        params.put("conpanycontactphone", conpanycontactphone);
        post("https://api.traffic-service.example/PalmViolationInfo/editCompany.do", params, callback);
    }

}
