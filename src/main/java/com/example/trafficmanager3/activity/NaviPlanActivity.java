/*
 * Map screen that either plans a driving route to a given point or, lacking one, shows real-time
 * markers loaded from the server. onCreate binds the MapView. Then initView registers the marker
 * listener and sets up AMapNavi with a speech controller, and only after that does initData choose
 * a mode from the latitude and longitude extras, so aMapNavi and mParent exist before any routing.
 * Routing takes a one-shot location, asks AMapNavi for the fastest-time drive route and waits for
 * onCalculateRouteSuccess, which hands over to NaviActivity and finishes, while failures show a
 * Snackbar. A search popup feeds POI results into the same routing path, and tapping a marker
 * opens a picture popup for its RealTime entry.
 */
package com.example.trafficmanager3.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.RealTime;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ImageUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.LocationUtils;
import com.example.trafficmanager3.utils.TTSController;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.SearchPopup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NaviPlanActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMapNaviListener {

    private MapView mMapView;
    private AMap aMap;
    private AMapNavi aMapNavi;
    private View mParent;
    private List<RealTime> mData;
    /**
     * Built by addPoint. Maps each added marker to its entry so onMarkerClick can find it.
     */
    private HashMap<Marker, RealTime> mMarker2RealTime;
    private LocationUtils mLocationUtils;
    /**
     * Set just before NaviActivity opens, and read by onDestroy to leave AMapNavi alive.
     */
    private boolean mNaviHandedOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_traffic);

        mMapView = findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap is used, and the
        // lifecycle methods below forward the rest to keep it in step.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        initView();
        initData();
    }

    @Override
    public void initData() {
        double longitude = getIntent().getDoubleExtra("longitude",0);
        double latitude = getIntent().getDoubleExtra("latitude",0);
        // A coordinate of exactly 0 in either extra switches to marker mode, and this includes a
        // missing extra, which defaults to 0. For example, latitude 31.2 with longitude 0 does not
        // route.
        if(latitude == 0 || longitude == 0){
            NetManager.getInstance().getRealTime(new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    if(errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS){
                        mData = Utils.cast(data);
                        addPoint();
                    }
                }
            });
            // The camera moves to this fixed point at once, before the reply arrives, and addPoint
            // moves it there again after adding the markers.
            LatLng latLng = new LatLng(39.136513,117.210134);
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
            aMap.moveCamera(cameraUpdate);
        }else{
            startNavi(latitude, longitude);
        }
    }

    private void startNavi(final double latitude, final double longitude){
        // The spinner stays up until a location error, a false return from calculateDriveRoute,
        // route success or route failure removes it.
        Loading.getInstance().loading(getContext());
        mLocationUtils = new LocationUtils(getContext());
        // One-shot mode asks for a single fix. The LocationUtils is kept in a field so onDestroy
        // can release it.
        mLocationUtils.setOnceLocation(true);
        mLocationUtils.startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onSuccess(AMapLocation location) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),15f);
                aMap.moveCamera(cameraUpdate);
                //算路起点终点
                NaviLatLng mNaviStart = new NaviLatLng(location.getLatitude(), location.getLongitude());
                ArrayList<NaviLatLng> mStartPoints = new ArrayList<>();
                mStartPoints.add(mNaviStart);

                NaviLatLng mNaviEnd = new NaviLatLng(latitude, longitude);
                ArrayList<NaviLatLng> mEndPoints = new ArrayList<>();
                mEndPoints.add(mNaviEnd);
                //调用算路
                aMapNavi.stopNavi();
                // A true return only means the request was accepted, and the route itself arrives
                // later in onCalculateRouteSuccess or onCalculateRouteFailure. Null stands for no
                // waypoints.
                boolean isSuccess = aMapNavi.calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingFastestTime);
                if (!isSuccess) {
                    Loading.getInstance().remove();
                    Snackbar.make(mParent, "路径规划失败！", Snackbar.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(int errorCode, String errorInfo, String locationDetail) {
                Loading.getInstance().remove();
                Snackbar.make(mParent, "定位失败，请稍后重试！", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private void addPoint(){
        // Replaced on every call.
        mMarker2RealTime = new HashMap<>();
        for (RealTime realTime : mData) {
            // getWd() goes in as the latitude argument and getJd() as the longitude. A null value
            // becomes 0.
            LatLng latLng = new LatLng(
                    realTime.getWd() == null ? 0 : realTime.getWd(),
                    realTime.getJd() == null ? 0 : realTime.getJd()
            );
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            // Markers are draggable. The lookup is keyed by the Marker object, so a moved marker
            // still maps to its entry.
            markerOption.draggable(true);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.map_location)));
            Marker marker = aMap.addMarker(markerOption);
            mMarker2RealTime.put(marker, realTime);
        }
        LatLng latLng = new LatLng(39.136513,117.210134);
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
        aMap.moveCamera(cameraUpdate);
    }

    private void initView(){
        findViewById(R.id.real_time_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPopup();
            }
        });
        // The crossing views stay hidden on this screen, and the cross and lane callbacks below
        // never show them.
        findViewById(R.id.crossing_scene).setVisibility(View.GONE);
        findViewById(R.id.crossing_list).setVisibility(View.GONE);
        mParent = findViewById(R.id.real_time_parent);
        aMap.setOnMarkerClickListener(this);

        TTSController ttsManager = TTSController.getInstance(this);
        // The speech controller is initialised before it is attached to AMapNavi.
        ttsManager.init();
        aMapNavi = AMapNavi.getInstance(this);
        aMapNavi.setAMapNaviListener(this);
        aMapNavi.setAMapNaviListener(ttsManager);
        aMapNavi.setEmulatorNaviSpeed(150);
    }

    private void showSearchPopup(){
        // The anonymous subclass keeps a title-to-PoiItem map that its search and click callbacks
        // share.
        SearchPopup searchPopup = new SearchPopup(getContext(), mParent) {
            private HashMap<String, PoiItem> maps = new HashMap<>();
            @Override
            public List<String> getShowData(String input, final SearchDataListener listener) {
                //执行poi搜索
                PoiSearch.Query query = new PoiSearch.Query(input, "", "");

                // The query has an empty category and an empty city, so only the typed text
                // narrows it.
                PoiSearch poiSearch = new PoiSearch(NaviPlanActivity.this.getContext(), query);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult result, int rCode) {
                        // Results are used only when rCode is 1000, and otherwise the shown list
                        // is not updated. Titles serve as keys, so when two POIs share a title,
                        // only the later one stays in maps.
                        if (rCode == 1000) {
                            List<String> showData = new ArrayList<>();
                            maps.clear();
                            for (PoiItem poiItem : result.getPois()) {
                                showData.add(poiItem.getTitle());
                                maps.put(poiItem.getTitle(), poiItem);
                            }
                            listener.showData(showData);
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                poiSearch.searchPOIAsyn();
                // The search runs asynchronously, so an empty list is returned now and the titles
                // reach the popup later through listener.showData.
                return new ArrayList<>();
            }

            @Override
            public void onItemClickListener(int position, String data) {
                // The clicked title is looked up in the latest result map and routed to through
                // the same startNavi path that an intent destination uses.
                PoiItem poiItem = maps.get(data);
                startNavi(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            }
        };
        searchPopup.show();
    }

    private void showRealTrafficPopup(RealTime realTime){
        View view = View.inflate(getContext(), R.layout.include_real_time_traffic_popup, null);
        // Full-screen popup. Tapping anywhere on its content dismisses it through the listener
        // below.
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The whole content fades in over 300 ms, while animationShow slides up from one parent
        // height below over 500 ms.
        AlphaAnimation ani = new AlphaAnimation(0f,1f);
        ani.setDuration(300);
        view.startAnimation(ani);
        ImageView imageView = view.findViewById(R.id.real_time_img);
        TextView textView = view.findViewById(R.id.real_time_title);
        View animationShow = view.findViewById(R.id.animation_show);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        textView.setText(realTime.getPosition());
        // The entry's position text is inserted as it is into the Name parameter of the image
        // address.
        String imageUrl = "https://traffic.example/PalmViolationInfo/getViewPic.do?Name=" + realTime.getPosition() + "&size=3";
        ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageUtils.getListOptions());
        //让控件可见
        TranslateAnimation scanAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        scanAnimation.setDuration(500);
        animationShow.startAnimation(scanAnimation);
        //配置popup
        mPopupWindow.setContentView(view);
        // The background drawable, outside-touchable and focusable settings together let a touch
        // outside the content or the back key close the popup.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // Anchored on mParent at the window's top-left, with no gravity and zero offsets.
        mPopupWindow.showAtLocation(mParent, Gravity.NO_GRAVITY,0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // AMapNavi is stopped and destroyed, so the next getInstance starts fresh, unless the route
        // was handed on: then NaviActivity runs the navigation and destroys it when it closes.
        if (!mNaviHandedOn) {
            aMapNavi.stopNavi();
            aMapNavi.destroy();
        }
        // mLocationUtils exists only if routing was started, hence the null check.
        if(mLocationUtils != null){
            mLocationUtils.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers not in the lookup are ignored. Returning false keeps the map's default marker
        // handling.
        if(mMarker2RealTime.containsKey(marker)){
            RealTime realTime = mMarker2RealTime.get(marker);
            showRealTrafficPopup(realTime);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View getParentView() {
        return mParent;
    }

    @Override
    public String[] getNeedPermission() {
        return new String[]{
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_LOGS,
                Manifest.permission.CALL_PHONE
        };
    }

    @Override
    public String getRequestPermissionRationale() {
        return this.getString(R.string.permission_write_read_rationale);
    }

    /*导航*/
    @Override
    public void onInitNaviFailure() {
    }

    /**
     * These navigation callbacks do nothing here. Only route success and route failure act, since
     * guidance runs in the next screen.
     */
    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
        // The flag is set before finish, so the onDestroy that follows keeps AMapNavi and its
        // route for NaviActivity.
        Loading.getInstance().remove();
        mNaviHandedOn = true;
        //打开导航
        Intent intent = new Intent(getContext(), NaviActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Loading.getInstance().remove();
        Snackbar.make(mParent, "路径规划失败！", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    /**
     * Lane data is ignored, in line with the crossing views hidden in initView.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }
}
