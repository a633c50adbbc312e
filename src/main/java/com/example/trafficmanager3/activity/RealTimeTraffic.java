/*
 * Shows a map with its traffic layer and fetches real-time records from the network. Each fetched
 * batch replaces the local RealTime table, so the list screen reads the same data. A toggle card
 * adds or clears one marker per record that has coordinates, and mMarker2RealTime maps markers
 * back to records for the tap popup. A list card opens RealTimeListActivity once data has arrived.
 * A search popup filters records by position text. RealTime events received on the main thread
 * make sure markers are shown, centre the map on that record and open its popup. The MapView
 * receives each lifecycle callback in turn.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.RealTime;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.SearchPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 实时路况界面
 */
public class RealTimeTraffic extends BaseActivity implements AMap.OnMarkerClickListener {

    private MapView mMapView;
    private AMap aMap;
    /**
     * Null until the first successful request. The toggle and list cards check it before use.
     */
    private List<RealTime> mData; //服务器传过来的数据
    private View mParent;
    private View mPopupLocation;
    private CardView mCrossingScene;
    private TextView mCrossingSceneTv;
    private CardView mCrossingList;
    /**
     * Toggle state of the crossing-scene card. addPoint sets it and removePoint clears it.
     */
    private boolean isShowPoint; //是否已经显示到地图上了
    /**
     * Rebuilt on each addPoint call. Its keys are the markers returned by addMarker, which
     * onMarkerClick uses to find the record.
     */
    private HashMap<Marker, RealTime> mMarker2RealTime; // marker 映射实体
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_traffic);
        mMapView = findViewById(R.id.map_view);
        // The MapView gets onCreate with the saved state before getMap and any other map call.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        initView();
        initData();
    }

    @Override
    public void initData() {
        // On success the fetched list replaces the table wholesale (deleteAll, then insertInTx),
        // so the table holds only the latest fetch. On any other error code, mData and the table
        // are left as they were.
        NetManager.getInstance().getRealTime(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    DBHelper.getInstance().getSession().getRealTimeDao().deleteAll();
                    DBHelper.getInstance().getSession().getRealTimeDao().insertInTx(mData);
                }
            }
        });
        // Centres the camera on a fixed coordinate while the request is pending, leaving the zoom
        // unchanged.
        LatLng latLng = new LatLng(39.137783, 117.211693);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

    }

    /**
     * 添加覆盖物
     */
    private void addPoint(boolean moveCamera) {
        // Markers are added on top of whatever the map already shows; only removePoint's
        // aMap.clear takes them off.
        isShowPoint = true;
        mMarker2RealTime = new HashMap<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mData.size(); i++) {
            RealTime realTime = mData.get(i);
            // Records lacking either coordinate get no marker, so they cannot be reached by a
            // marker tap.
            if (realTime.getJd() == null || realTime.getWd() == null) {
                continue;
            }
            // LatLng takes latitude first, so getWd is used as latitude and getJd as longitude.
            LatLng latLng = new LatLng(realTime.getWd(), realTime.getJd());
            LogImpl.getInstance().d("LatLng", realTime.getJd() + ":" + realTime.getWd());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            markerOption.draggable(true);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_location)));
            Marker marker = aMap.addMarker(markerOption);
            mMarker2RealTime.put(marker, realTime);
            LogImpl.getInstance().d("LatLng int value", realTime.getJd().intValue() + ":" + realTime.getWd().intValue());
            // Only points whose longitude truncates to 117 and latitude to 39 widen the camera
            // bounds. For example, (117.21, 39.13) is included, while (116.9, 39.1) still gets a
            // marker but does not affect the framing.
            if (realTime.getJd().intValue() == 117 && realTime.getWd().intValue() == 39) {
                builder.include(latLng);
            }
        }

        // onMessageEvent passes false because it positions the camera itself right afterwards.
        if (moveCamera) {
            // Builds the smallest box holding every included point; a padding of 0 fits it to the
            // map edges.
            LatLngBounds bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
        // The filled card colours show that markers are on; removePoint restores the inverse pair.
        mCrossingScene.setCardBackgroundColor(getResources().getColor(R.color.theme_color));
        mCrossingSceneTv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * 移除所有覆盖物
     */
    private void removePoint() {
        isShowPoint = false;
        // clear removes every overlay on the map, not only the markers added by addPoint.
        aMap.clear();
        mCrossingScene.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        mCrossingSceneTv.setTextColor(getResources().getColor(R.color.theme_color));
    }

    private void initView() {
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
        mParent = findViewById(R.id.real_time_parent);
        mPopupLocation = findViewById(R.id.popup_location);
        mCrossingScene = findViewById(R.id.crossing_scene);
        mCrossingSceneTv = findViewById(R.id.crossing_scene_tv);
        mCrossingList = findViewById(R.id.crossing_list);
        aMap.setOnMarkerClickListener(this);
        // Draws the map's live traffic layer.
        aMap.setTrafficEnabled(true);

        mCrossingScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful fetch, the card only shows a toast.
                if (mData == null || mData.size() == 0) {
                    ToastUtil.showToast("暂无数据");
                    return;
                }
                if (isShowPoint) {
                    removePoint();
                } else {
                    addPoint(true);
                }

            }
        });

        mCrossingList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen reads the local table, which the same success callback that sets
                // mData has already filled.
                if (mData == null || mData.size() == 0) {
                    ToastUtil.showToast("请稍后");
                } else {
                    Intent intent = new Intent(getContext(), RealTimeListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 显示搜索弹框
     */
    private void showSearchPopup() {
        SearchPopup popup = new SearchPopup(getContext(), mParent) {
            // Maps each shown position string to its record so a clicked string can be resolved.
            // Records sharing a position keep only the last one.
            private HashMap<String, RealTime> maps = new HashMap<String, RealTime>();

            @Override
            public List<String> getShowData(String serchStr, SearchDataListener listener) {
                List<String> showData = new ArrayList<>();
                // Cleared on each query, so only the current results can be resolved.
                maps.clear();
                if (mData != null) {
                    for (int i = 0; i < mData.size(); i++) {
                        // Plain case-sensitive substring match. An empty search string matches
                        // every record, because contains("") is true.
                        if (mData.get(i).getPosition().contains(serchStr)) {
                            showData.add(mData.get(i).getPosition());
                            maps.put(mData.get(i).getPosition(), mData.get(i));
                        }
                    }
                }
                return showData;
            }

            @Override
            public void onItemClickListener(int position, String str) {
                RealTime info = maps.get(str);
                showRealTrafficPopup(info);
            }
        };
        popup.show();
    }

    /**
     * Same popup as the list screen, but with image options built inline: no memory or disc
     * caching, a default image while loading and on an empty URI or failure, and a one-second
     * fade-in.
     */
    private void showRealTrafficPopup(RealTime realTime) {
        View view = View.inflate(getContext(), R.layout.include_real_time_traffic_popup, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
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

        DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
                .cacheInMemory(false).cacheOnDisc(false).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).
                        displayer(new FadeInBitmapDisplayer(1000)).build();
        // The time query parameter gives each load a distinct URL.
        ImageLoader.getInstance().displayImage(realTime.getImgurl() + "?" + System.currentTimeMillis(), imageView, mOptions);
        // The panel slides up from one parent height below while the whole view fades in.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(500);
        animationShow.startAnimation(translateAnimation);
        mPopupWindow.setContentView(view);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(mPopupLocation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed after the activity so it releases its map resources.
        mMapView.onDestroy();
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
        // Saves the map state into the bundle that onCreate later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers created by addPoint have an entry; a tap on any other marker opens nothing.
        if (mMarker2RealTime.containsKey(marker)) {
            RealTime realTime = mMarker2RealTime.get(marker);
            showRealTrafficPopup(realTime);
        }
        // Returning false lets the map's default marker handling run as well.
        return false;
    }

    /**
     * Delivered on the main thread, so the map and view calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RealTime event) {
        // Shows all markers without reframing, since the next lines centre on this record.
        if (!isShowPoint) {
            addPoint(false);
        }
        // Uses the event's getWd as latitude and getJd as longitude, as addPoint does.
        LatLng latLng = new LatLng(event.getWd(), event.getJd());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // Street level, whatever the zoom was before.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        showRealTrafficPopup(event);
    }
}
