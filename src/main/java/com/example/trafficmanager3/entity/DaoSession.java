/*
 * Builds and holds one data-access object for each of 25 entity classes over a single greenDAO
 * Database, and is the object callers ask for those DAOs. The constructor runs three passes in
 * order. First it copies each shared DaoConfig from the map and gives the copy an identity scope.
 * Then it builds each DAO from its copy and this session, and finally registers each DAO under its
 * entity class with the base session. The configs are state shared by the session and its DAOs: a
 * DAO keeps the identity scope of the config it was built with, and clear() empties those same
 * scopes.
 */
package com.example.trafficmanager3.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the configs passed in. Each carries the identity scope of one DAO
     * below, so clear() reaches every DAO cache through these fields.
     */
    private final DaoConfig bannerInfoDaoConfig;
    private final DaoConfig breakInfoDaoConfig;
    private final DaoConfig carsDaoConfig;
    private final DaoConfig checkSiteDaoConfig;
    private final DaoConfig constructionInfoDaoConfig;
    private final DaoConfig driverBreakInfoDaoConfig;
    private final DaoConfig driverInfoDaoConfig;
    private final DaoConfig expyStatusDaoConfig;
    private final DaoConfig flowInfoDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig myCardDaoConfig;
    private final DaoConfig orderDetailDaoConfig;
    private final DaoConfig orderListDaoConfig;
    private final DaoConfig realTimeDaoConfig;
    private final DaoConfig registerOneDaoConfig;
    private final DaoConfig sellerInfoDaoConfig;
    private final DaoConfig serviceGuideDaoConfig;
    private final DaoConfig shopItemDaoConfig;
    private final DaoConfig snsInfoDaoConfig;
    private final DaoConfig splashInfoDaoConfig;
    private final DaoConfig trafficBroadcastDaoConfig;
    private final DaoConfig travelBookInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig weatherInfoDaoConfig;
    private final DaoConfig weChatPayDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and never replaced since the fields
     * are final; every getter returns one of these instances.
     */
    private final BannerInfoDao bannerInfoDao;
    private final BreakInfoDao breakInfoDao;
    private final CarsDao carsDao;
    private final CheckSiteDao checkSiteDao;
    private final ConstructionInfoDao constructionInfoDao;
    private final DriverBreakInfoDao driverBreakInfoDao;
    private final DriverInfoDao driverInfoDao;
    private final ExpyStatusDao expyStatusDao;
    private final FlowInfoDao flowInfoDao;
    private final MessageDao messageDao;
    private final MyCardDao myCardDao;
    private final OrderDetailDao orderDetailDao;
    private final OrderListDao orderListDao;
    private final RealTimeDao realTimeDao;
    private final RegisterOneDao registerOneDao;
    private final SellerInfoDao sellerInfoDao;
    private final ServiceGuideDao serviceGuideDao;
    private final ShopItemDao shopItemDao;
    private final SnsInfoDao snsInfoDao;
    private final SplashInfoDao splashInfoDao;
    private final TrafficBroadcastDao trafficBroadcastDao;
    private final TravelBookInfoDao travelBookInfoDao;
    private final UserInfoDao userInfoDao;
    private final WeatherInfoDao weatherInfoDao;
    private final WeChatPayDao weChatPayDao;

    /**
     * Takes the database, the identity-scope mode and a map from DAO class to its config. Every
     * one of the 25 DAO classes used below must be a key in the map. A missing key makes get
     * return null and the following clone() throw NullPointerException, so no session is created.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which keeps it as the database this session
        // works on.
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next belongs to
        // this session alone and the map's entries are left for other sessions built from the same
        // map. With IdentityScopeType.Session the scope caches loaded entities by key, so loading
        // the same row twice returns the same object; with None no cache is kept. Each block below
        // repeats this clone-then-init pair for one DAO.
        bannerInfoDaoConfig = daoConfigMap.get(BannerInfoDao.class).clone();
        bannerInfoDaoConfig.initIdentityScope(type);

        breakInfoDaoConfig = daoConfigMap.get(BreakInfoDao.class).clone();
        breakInfoDaoConfig.initIdentityScope(type);

        carsDaoConfig = daoConfigMap.get(CarsDao.class).clone();
        carsDaoConfig.initIdentityScope(type);

        checkSiteDaoConfig = daoConfigMap.get(CheckSiteDao.class).clone();
        checkSiteDaoConfig.initIdentityScope(type);

        constructionInfoDaoConfig = daoConfigMap.get(ConstructionInfoDao.class).clone();
        constructionInfoDaoConfig.initIdentityScope(type);

        driverBreakInfoDaoConfig = daoConfigMap.get(DriverBreakInfoDao.class).clone();
        driverBreakInfoDaoConfig.initIdentityScope(type);

        driverInfoDaoConfig = daoConfigMap.get(DriverInfoDao.class).clone();
        driverInfoDaoConfig.initIdentityScope(type);

        expyStatusDaoConfig = daoConfigMap.get(ExpyStatusDao.class).clone();
        expyStatusDaoConfig.initIdentityScope(type);

        flowInfoDaoConfig = daoConfigMap.get(FlowInfoDao.class).clone();
        flowInfoDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        myCardDaoConfig = daoConfigMap.get(MyCardDao.class).clone();
        myCardDaoConfig.initIdentityScope(type);

        orderDetailDaoConfig = daoConfigMap.get(OrderDetailDao.class).clone();
        orderDetailDaoConfig.initIdentityScope(type);

        orderListDaoConfig = daoConfigMap.get(OrderListDao.class).clone();
        orderListDaoConfig.initIdentityScope(type);

        realTimeDaoConfig = daoConfigMap.get(RealTimeDao.class).clone();
        realTimeDaoConfig.initIdentityScope(type);

        registerOneDaoConfig = daoConfigMap.get(RegisterOneDao.class).clone();
        registerOneDaoConfig.initIdentityScope(type);

        sellerInfoDaoConfig = daoConfigMap.get(SellerInfoDao.class).clone();
        sellerInfoDaoConfig.initIdentityScope(type);

        serviceGuideDaoConfig = daoConfigMap.get(ServiceGuideDao.class).clone();
        serviceGuideDaoConfig.initIdentityScope(type);

        shopItemDaoConfig = daoConfigMap.get(ShopItemDao.class).clone();
        shopItemDaoConfig.initIdentityScope(type);

        snsInfoDaoConfig = daoConfigMap.get(SnsInfoDao.class).clone();
        snsInfoDaoConfig.initIdentityScope(type);

        splashInfoDaoConfig = daoConfigMap.get(SplashInfoDao.class).clone();
        splashInfoDaoConfig.initIdentityScope(type);

        trafficBroadcastDaoConfig = daoConfigMap.get(TrafficBroadcastDao.class).clone();
        trafficBroadcastDaoConfig.initIdentityScope(type);

        travelBookInfoDaoConfig = daoConfigMap.get(TravelBookInfoDao.class).clone();
        travelBookInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        weatherInfoDaoConfig = daoConfigMap.get(WeatherInfoDao.class).clone();
        weatherInfoDaoConfig.initIdentityScope(type);

        // This is the last clone-then-init pair. Adding an entity means adding a config field, a
        // block here, a DAO construction, a registerDao line, a clearIdentityScope line and a
        // getter, or that entity is left out of one of the passes.
        weChatPayDaoConfig = daoConfigMap.get(WeChatPayDao.class).clone();
        weChatPayDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because a greenDAO
        // DAO takes the scope from its config when constructed; built earlier, it would run
        // without a cache. Passing this lets each DAO reach its session.
        bannerInfoDao = new BannerInfoDao(bannerInfoDaoConfig, this);
        breakInfoDao = new BreakInfoDao(breakInfoDaoConfig, this);
        carsDao = new CarsDao(carsDaoConfig, this);
        checkSiteDao = new CheckSiteDao(checkSiteDaoConfig, this);
        constructionInfoDao = new ConstructionInfoDao(constructionInfoDaoConfig, this);
        driverBreakInfoDao = new DriverBreakInfoDao(driverBreakInfoDaoConfig, this);
        driverInfoDao = new DriverInfoDao(driverInfoDaoConfig, this);
        expyStatusDao = new ExpyStatusDao(expyStatusDaoConfig, this);
        flowInfoDao = new FlowInfoDao(flowInfoDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        myCardDao = new MyCardDao(myCardDaoConfig, this);
        orderDetailDao = new OrderDetailDao(orderDetailDaoConfig, this);
        orderListDao = new OrderListDao(orderListDaoConfig, this);
        realTimeDao = new RealTimeDao(realTimeDaoConfig, this);
        registerOneDao = new RegisterOneDao(registerOneDaoConfig, this);
        sellerInfoDao = new SellerInfoDao(sellerInfoDaoConfig, this);
        serviceGuideDao = new ServiceGuideDao(serviceGuideDaoConfig, this);
        shopItemDao = new ShopItemDao(shopItemDaoConfig, this);
        snsInfoDao = new SnsInfoDao(snsInfoDaoConfig, this);
        splashInfoDao = new SplashInfoDao(splashInfoDaoConfig, this);
        trafficBroadcastDao = new TrafficBroadcastDao(trafficBroadcastDaoConfig, this);
        travelBookInfoDao = new TravelBookInfoDao(travelBookInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        weatherInfoDao = new WeatherInfoDao(weatherInfoDaoConfig, this);
        weChatPayDao = new WeChatPayDao(weChatPayDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session, so generic calls
        // such as insert(entity) or load(Class, key) find the DAO from the entity's class. An
        // entity class left out here makes those calls throw.
        registerDao(BannerInfo.class, bannerInfoDao);
        registerDao(BreakInfo.class, breakInfoDao);
        registerDao(Cars.class, carsDao);
        registerDao(CheckSite.class, checkSiteDao);
        registerDao(ConstructionInfo.class, constructionInfoDao);
        registerDao(DriverBreakInfo.class, driverBreakInfoDao);
        registerDao(DriverInfo.class, driverInfoDao);
        registerDao(ExpyStatus.class, expyStatusDao);
        registerDao(FlowInfo.class, flowInfoDao);
        registerDao(Message.class, messageDao);
        registerDao(MyCard.class, myCardDao);
        registerDao(OrderDetail.class, orderDetailDao);
        registerDao(OrderList.class, orderListDao);
        registerDao(RealTime.class, realTimeDao);
        registerDao(RegisterOne.class, registerOneDao);
        registerDao(SellerInfo.class, sellerInfoDao);
        registerDao(ServiceGuide.class, serviceGuideDao);
        registerDao(ShopItem.class, shopItemDao);
        registerDao(SnsInfo.class, snsInfoDao);
        registerDao(SplashInfo.class, splashInfoDao);
        registerDao(TrafficBroadcast.class, trafficBroadcastDao);
        registerDao(TravelBookInfo.class, travelBookInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WeatherInfo.class, weatherInfoDao);
        registerDao(WeChatPay.class, weChatPayDao);
    }
    
    /**
     * Empties every identity-scope cache, so later loads build fresh objects from the database
     * instead of returning objects cached by earlier loads; stored rows are not touched. Objects
     * already handed out keep their state but are no longer the ones a later load returns. When
     * the session was built with IdentityScopeType.None there is no cache, and each call has
     * nothing to clear.
     */
    public void clear() {
        // The order of these calls has no effect; each touches only its own config's cache.
        bannerInfoDaoConfig.clearIdentityScope();
        breakInfoDaoConfig.clearIdentityScope();
        carsDaoConfig.clearIdentityScope();
        checkSiteDaoConfig.clearIdentityScope();
        constructionInfoDaoConfig.clearIdentityScope();
        driverBreakInfoDaoConfig.clearIdentityScope();
        driverInfoDaoConfig.clearIdentityScope();
        expyStatusDaoConfig.clearIdentityScope();
        flowInfoDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        myCardDaoConfig.clearIdentityScope();
        orderDetailDaoConfig.clearIdentityScope();
        orderListDaoConfig.clearIdentityScope();
        realTimeDaoConfig.clearIdentityScope();
        registerOneDaoConfig.clearIdentityScope();
        sellerInfoDaoConfig.clearIdentityScope();
        serviceGuideDaoConfig.clearIdentityScope();
        shopItemDaoConfig.clearIdentityScope();
        snsInfoDaoConfig.clearIdentityScope();
        splashInfoDaoConfig.clearIdentityScope();
        trafficBroadcastDaoConfig.clearIdentityScope();
        travelBookInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        weatherInfoDaoConfig.clearIdentityScope();
        weChatPayDaoConfig.clearIdentityScope();
    }

    /**
     * This and the getters below return the instance built in the constructor, so all callers of
     * one session share a DAO and its cache. None of them returns null once construction has
     * finished.
     */
    public BannerInfoDao getBannerInfoDao() {
        return bannerInfoDao;
    }

    public BreakInfoDao getBreakInfoDao() {
        return breakInfoDao;
    }

    public CarsDao getCarsDao() {
        return carsDao;
    }

    public CheckSiteDao getCheckSiteDao() {
        return checkSiteDao;
    }

    public ConstructionInfoDao getConstructionInfoDao() {
        return constructionInfoDao;
    }

    public DriverBreakInfoDao getDriverBreakInfoDao() {
        return driverBreakInfoDao;
    }

    public DriverInfoDao getDriverInfoDao() {
        return driverInfoDao;
    }

    public ExpyStatusDao getExpyStatusDao() {
        return expyStatusDao;
    }

    public FlowInfoDao getFlowInfoDao() {
        return flowInfoDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public MyCardDao getMyCardDao() {
        return myCardDao;
    }

    public OrderDetailDao getOrderDetailDao() {
        return orderDetailDao;
    }

    public OrderListDao getOrderListDao() {
        return orderListDao;
    }

    public RealTimeDao getRealTimeDao() {
        return realTimeDao;
    }

    public RegisterOneDao getRegisterOneDao() {
        return registerOneDao;
    }

    public SellerInfoDao getSellerInfoDao() {
        return sellerInfoDao;
    }

    public ServiceGuideDao getServiceGuideDao() {
        return serviceGuideDao;
    }

    public ShopItemDao getShopItemDao() {
        return shopItemDao;
    }

    public SnsInfoDao getSnsInfoDao() {
        return snsInfoDao;
    }

    public SplashInfoDao getSplashInfoDao() {
        return splashInfoDao;
    }

    public TrafficBroadcastDao getTrafficBroadcastDao() {
        return trafficBroadcastDao;
    }

    public TravelBookInfoDao getTravelBookInfoDao() {
        return travelBookInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WeatherInfoDao getWeatherInfoDao() {
        return weatherInfoDao;
    }

    public WeChatPayDao getWeChatPayDao() {
        return weChatPayDao;
    }

}
