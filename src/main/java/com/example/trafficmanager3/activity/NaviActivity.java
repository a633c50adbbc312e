/*
 * Starts an emulated drive on the shared navigation instance, which pushes updates back through
 * this activity's listener methods. Location updates recentre the map, guidance text and remaining
 * distance and time fill two text views, and arrival replaces the remaining line. Map view
 * lifecycle calls are forwarded from the activity's own, and navigation is stopped and released on
 * destroy.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.TitleView;

/**
 * 导航界面：按 NaviPlanActivity 算好的路线进行模拟导航（速度由 setEmulatorNaviSpeed 设定），
 * 显示播报文字和剩余路程，离开时结束导航
 */
public class NaviActivity extends BaseActivity implements AMapNaviListener {

    private MapView mMapView;
    private AMap aMap;
    private AMapNavi aMapNavi;
    private TextView mNaviText;
    private TextView mNaviRetain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        mMapView = findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNaviText = findViewById(R.id.navi_text);
        mNaviRetain = findViewById(R.id.navi_retain);
        aMapNavi = AMapNavi.getInstance(this);
        aMapNavi.setAMapNaviListener(this);
        // 路线由 NaviPlanActivity 算好，保存在 AMapNavi 里
        if (!aMapNavi.startNavi(AMapNavi.EmulatorNaviMode)) {
            // When startNavi reports failure, the text view shows a notice instead of guidance.
            mNaviText.setText(R.string.navi_no_route);
        }
    }

    @Override
    public void initData() {
        // 导航数据都来自 AMapNavi，不需要重新加载
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Stopped before destroy so the running emulation ends before the shared instance is
        // released.
        aMapNavi.stopNavi();
        aMapNavi.destroy();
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
    public void onLocationChange(AMapNaviLocation location) {
        // 地图跟随车辆，车辆图标固定在地图中心
        NaviLatLng coord = location.getCoord();
        // Zoom is fixed at 17 and moveCamera jumps without animation, so every location update
        // snaps the view back to the car even if the user has panned away.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coord.getLatitude(), coord.getLongitude()), 17f));
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        mNaviText.setText(text);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Distance is divided by 1000f and time is rounded up to whole minutes with (t + 59) / 60:
        // 2500 and 61 give 2.5 and 2, 60 gives 1, and 0 gives 0.
        mNaviRetain.setText(getString(R.string.navi_retain, naviInfo.getPathRetainDistance() / 1000f,
                (naviInfo.getPathRetainTime() + 59) / 60));
    }

    @Override
    public void onArriveDestination() {
        mNaviRetain.setText(R.string.navi_arrived);
    }
}
