/*
 * Collects server endpoint addresses as string constants, together with the error codes that
 * network callbacks report. Most endpoints append a path to BASE_URL, a few append a route to
 * YLBASE, and several are standalone absolute addresses. Every interface field is implicitly
 * public static final, and each value here is a compile-time constant expression. The concatenated
 * strings are therefore folded at compile time and inlined into the classes that read them, so
 * changing a base means recompiling those classes as well. NetErrorCode sits here so callbacks
 * such as AbsJsonHttpResponse can report failures without a separate type.
 */
package com.example.trafficmanager3.net;

public interface NetConstants {
    /**
     * Root shared by the ".do" and ".json" endpoints below; it ends with a slash, so each endpoint
     * appends only a file name such as "login.do".
     */
    String BASE_URL = "https://app.trafficportal.example/PalmViolationInfo/";//线上地址

    /**
     * Base for page routes rather than request endpoints, on its own host and explicit port. It
     * ends in '#', so anything appended to it, as in QUERY, JUDGE and FINE, lands in the URL
     * fragment, which is not sent in the HTTP request.
     */
    String YLBASE = "https://cloud.trafficportal.example:8443/TmssWebsite/mobile/index.html#";//云理base

    /**
     * Built from BASE_URL like most entries, so changing BASE_URL moves it too; only the absolute
     * strings further down stay put.
     */
    String QUERYREPORTINFOFORINTERFACE = BASE_URL + "queryReportInfoForInterface.do";//最新动态

    //交管
    String LOGIN = BASE_URL + "login.do";
    String REGISTER_ONE = BASE_URL + "registerOne.do";                       //注册第一步
    String REGUSER = BASE_URL + "regUser.do";                                //注册第二步
    String GETVCODE = BASE_URL + "getVCode.do";                              //获取验证码
    String CHECKREGUSER = BASE_URL + "checkRegUser.do";                      //检查用户重复
    String CHECKREGUSER2 = BASE_URL + "checkRegUser2.do";                    //检查用户重复不可用
    String REGUSERREAL = BASE_URL + "regUserReal.do";                        //实名注册接口
    String BINDREAL = BASE_URL + "bindReal.do";                              //实名认证手机号码
    String UPDATE_PUSH_INFO = BASE_URL + "updatePushInfo.do";                //信息更新通知推送
    String BIND = BASE_URL + "bind.do";                                      //绑定信息
    String EDITSAPPUSERBYOPENIDREAL = BASE_URL + "editSAppuserByOpenidReal.do"; //根据微信编号修改用户
    String CHECKCOMPANY = BASE_URL + "checkCompany.do";                      //检查公司重复
    String REGCOMPANY = BASE_URL + "regCompany.do";                          //公司注册接口
    String USERCANCEL = BASE_URL + "userCancel.do";                          //用户注销
    String EDITSAPPUSERBYENCRYPTPHONE = BASE_URL + "editSAppuserByEncryptPhone.do"; //根据手机号码修改用户
    String REPORTPROBLEMINFO = BASE_URL + "reportProblemInfo.do";            //证件行驶证问题上报
    String GETSAPPUSERBYPHONE = BASE_URL + "getSAppuserByPhone.do";          //获取交管用户根据电话号码
    String GETSAPPUSERBYOPENIDREAL = BASE_URL + "getSAppuserByOpenidReal.do"; //获取交管用户根据openid和真实姓名
    String GET_REGISTER_INFO = BASE_URL + "getRegisterInfo.do";             //获取注册信息
    String USERHELP = BASE_URL + "userhelp.do";                              //帮助
    String GETCOMPANY = BASE_URL + "getCompany.do";                          //获取公司
    String EDITCOMPANY = BASE_URL + "editCompany.do";                        //修改公司
    String QUERYMYRUSERBILL = BASE_URL + "queryMyRUserbill.do";              //查看绑定车辆
    String LOGINWFJB = BASE_URL + "loginWfjb.do";                            //违法缴纳登陆
    String GETSILLEGALTYPEDEFAULT = BASE_URL + "getSIllegalTypeDefault.do";  //违法用车类型
    /**
     * Unlike the neighbouring entries, these three resolve to a fragment route under YLBASE, not a
     * server endpoint under BASE_URL.
     */
    String QUERY = YLBASE + "query/";                                        //查询进度
    String JUDGE = YLBASE + "judge/";                                        //流程回放
    String FINE = YLBASE + "fine/";                                          //缴纳罚单
    String YLDRIVER = BASE_URL + "yldriver.do";                          //云理驾驶证接口
    String YLYZ = BASE_URL + "ylyz.do";                                  //车辆验证后退回车辆信息
    String GETHPLXLIST = BASE_URL + "getHplxList.do";                    //获取号牌类型
    /**
     * The constant name and the path differ: this one points at getSIllegalTypeList.do, so go by
     * the path when matching server calls.
     */
    String REPORTDATILS = BASE_URL + "getSIllegalTypeList.do";               //获取上报类型

    String WEATHER_INFO = BASE_URL + "weatherInfo.do";//首页□温馨提示
    String ORDER_DETAIL = BASE_URL + "orderDetail.do";//拍照会详情
    String ORDER_LIST = BASE_URL + "myOrders.do";//我的拍客列表
    String GET_SPLASH_INFO = BASE_URL + "splashInfo.do";//闪屏页
    String APP_PAY = BASE_URL + "appPay.do";//支付接口
    String TAKE_PHOTO = BASE_URL + "keyNews.do";//拍照会//实况直播/交通快讯
    String CONSTRUCTION_INFO = BASE_URL + "constructionInfo.do";//拍照会//实况直播/施工通告
    String FEED_BACK = BASE_URL + "feedbackInfo.do";//关于我们/意见反馈
    String GET_USER_INFO = BASE_URL + "userinfo.do";//关于我们/个人信息
    String BREAK_DETAIL = BASE_URL + "breakInfo.do";//关于我们/停运详情
    String TRAVEL_BOOK = BASE_URL + "travelBook.do";//停车场列表/停车场地图
    String GET_EXPY_INFO = BASE_URL + "expyInfo.do";//高速路况/高速列表
    String GET_DROP_LIST = BASE_URL + "dropDownList.do";//高速路况/下拉列表
    String GET_FLOW_INFO = BASE_URL + "getFlowRate.do";//高速路况/高速流量
    String GET_BANNER_INFO = BASE_URL + "bannerInfo.do";//高速路况/轮播图
    String GET_CHECK_SITE_LIST = BASE_URL + "monitoringStationInfoV2.do";//拍照会/查线站轮播图/交通查线轮播图
    String GET_SELLER_LIST = BASE_URL + "bussinessInfo.do";//商界精英/列表
    String GET_VRCODE = BASE_URL + "getVrCode.do";//	验证码

    String GET_PUSH_LIST = BASE_URL + "getPushLog.do";//推送列表
    String GET_PUSH_INFO = BASE_URL + "getPushInfo.do";//推送设置

    String LIMIT_LIST = BASE_URL + "LimitLineAndNum.do";//限行

    /**
     * Absolute address on the same host as BASE_URL but outside its path, so it does not follow
     * changes to BASE_URL.
     */
    String SUBWAY_LINE = "https://app.trafficportal.example/subwayLine.jsp";//地铁线路
    /**
     * Carries its own port and a fixed query string, so every request to it sends the same
     * parameter values; changing them means editing this literal.
     */
    String DRIVER_LEARN = "https://app.trafficportal.example:8443/mpc/ui3.do?method=linkJkxx&flag=0&id=appid&os=android";//驾驶学院

    String GET_DRIVER = BASE_URL + "myDriver.do";//	个人中心/我的信息/驾驶人信息列表
    String ADD_DRIVER = BASE_URL + "addDriver.do";//个人中心/我的信息/驾驶人绑定
    String DELETE_DRIVER = BASE_URL + "deleteDriver.do";//	个人中心/我的信息/驾驶人删除

    String ORDER_APPRAISE = BASE_URL + "orderAppraise.do";//	个人中心/我的拍客/我的订单/评价
    /**
     * Also absolute and outside BASE_URL's path, like SUBWAY_LINE.
     */
    String LIFE_BAIDU = "https://app.trafficportal.example/lifKeysFirst.do";//	我的->车生活
    String TRAFFIC_BROADCAST = BASE_URL + "trafficBroadcast.do";//	实况直播/交通广播
    String GET_REAL_TIME_PIC = BASE_URL + "getViewPic.do";// 实时监控

    String MOVING_HELP = BASE_URL + "movingHelp.do";//	拍照会/搬家救援/搬家救援列表
    String GET_SERVICE_PRICE = BASE_URL + "pickUp.do";//	拍照会/搬家救援/搬家救援价格
    String CREATE_ORDER = BASE_URL + "createOrder.do";//创建订单

    //服务车
    String ADD_SERVICE_CAR = BASE_URL + "addAgentCars.do";//个人中心/我的信息/服务车信息绑定
    String DELETE_SERVICE_CAR = BASE_URL + "deleteAgentCar.do";//个人中心/我的信息/服务车信息删除
    String GET_CAR_LIST_BY_SERVICE = BASE_URL + "myCarInfo.do";//个人中心/我的信息/代办车列表

    String REAL_TIME_TRAFFIC = BASE_URL + "realTimeTraffic.do";//	实时视频（通用）

    String GET_CARS = BASE_URL + "myCar.do";//	个人中心/我的信息/车信息列表（驾驶人接口）
    String AND_CARS = BASE_URL + "addCars.do";//	个人中心/我的信息/车信息绑定（驾驶人接口）
    String DELETE_CAR = BASE_URL + "deleteCar.do";//	个人中心/我的信息/车信息删除

    /**
     * Outcomes passed to NetManager.RequestCallback.onResult. In AbsJsonHttpResponse, a transport
     * failure yields ERROR_NETWORK_ISSUE, and a null or unprocessable body yields
     * ERROR_JSON_PARSE. Appending new values keeps the ordinals of the existing ones, while
     * inserting or reordering changes them.
     */
    enum NetErrorCode {
        ERROR_SUCCESS,
        ERROR_NETWORK_ISSUE,
        USER_TOKEN_ERROR,
        ERROR_JSON_PARSE,
        ERROR_UNKNOWN
    }

    String FLOW_EXCHANGE = BASE_URL + "flowExchange.do";//	业务简介
    /**
     * These two end in ".json" instead of ".do" while still resolving under BASE_URL.
     */
    String IMAGE_INPUT_STREAM = BASE_URL + "getImge.json";//	图片流返回接口（通用）
    String IMAGE_UPLOAD = BASE_URL + "upload.json";//	图片流上传接口（通用 ）
    String CHECKVERSION = BASE_URL + "checkVersion.do";
    String DOWNLOAD = BASE_URL + "download.do";//下载
    String SNS_LIST = BASE_URL + "infoDetails.do";

    String UPDATE_USER_HEAD = BASE_URL + "userIfoImg.do";                //修改用户头像

}
