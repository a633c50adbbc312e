/*
 * Lets the user pick a start and an end place by keyword search, then asks for bus routes between
 * them. Tapping either input opens a popup whose suggestions come from an asynchronous AMap POI
 * search. The chosen PoiItem is stored as the tag of that TextView, and those tags are the only
 * state routPlan reads. The search button starts an asynchronous bus-route query. On a result, the
 * paths and both end points are bundled and handed to the result activity. The MapView only shows
 * a fixed location and receives the lifecycle calls it needs.
 */
package com.example.trafficmanager3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.RoutePlanResultActivity;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.SearchPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoutePlanFragment extends BaseFragment {

    /**
     * Used as the log tag when route results are written out.
     */
    private String TAG = RoutePlanFragment.class.getSimpleName();

    private View mParent;

    private MapView mMapView;

    private AMap mAmap;

    private TextView mInputStart;

    private TextView mInputEnd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = View.inflate(getContext(), R.layout.fragment_route_plan, null);
        mMapView = mParent.findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        mAmap = mMapView.getMap();
        initView();
        initData();
        return mParent;
    }

    private void initData() {
        // Centres the map on a fixed coordinate. The zoom stays at the map's default.
        LatLng mLocation = new LatLng(39.137783, 117.211693);
        CameraUpdate update = CameraUpdateFactory.changeLatLng(mLocation);
        mAmap.moveCamera(update);
    }

    private void initView() {
        mInputStart = mParent.findViewById(R.id.input_start);
        mInputEnd = mParent.findViewById(R.id.input_end);
        // Both inputs use the same handler and pass in the clicked view, so the chosen place is
        // written back to whichever field was tapped.
        mInputEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPopup((TextView) v);
            }
        });
        mInputStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPopup((TextView) v);
            }
        });
        mParent.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routPlan();
            }
        });
    }

    private void showSearchPopup(final TextView hint) {
        // The popup keeps a map from title to PoiItem, so a clicked title string can be turned
        // back into the place it came from.
        SearchPopup searchPopup = new SearchPopup(getContext(), mParent) {
            private HashMap<String, PoiItem> maps = new HashMap<>();

            @Override
            public List<String> getShowData(String serchStr, final SearchDataListener listener) {
                PoiSearch.Query query = new PoiSearch.Query(serchStr, "", "");
                PoiSearch poiSearch = new PoiSearch(RoutePlanFragment.this.getContext(), query);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int reCode) {
                        // Only result code 1000 refreshes the list. Any other code leaves the
                        // previous suggestions and the title map as they were.
                        if (reCode == 1000) {
                            List<String> showData = new ArrayList<>();
                            // Cleared before refilling so titles from an earlier query no longer
                            // resolve. Places with the same title overwrite each other, so the
                            // last one returned wins.
                            maps.clear();
                            List<PoiItem> results = poiResult.getPois();
                            for (PoiItem item : results) {
                                showData.add(item.getTitle());
                                maps.put(item.getTitle(), item);
                            }
                            listener.showData(showData);
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                poiSearch.searchPOIAsyn();
                return new ArrayList<>();
            }

            @Override
            public void onItemClickListener(int position, String str) {
                // The clicked title must come from the latest search. The whole item, not just its
                // text, goes into the tag for routPlan to read.
                PoiItem poiItem = maps.get(str);
                hint.setText(poiItem.getTitle());
                hint.setTag(poiItem);
            }
        };
        searchPopup.show();
    }

    private void routPlan() {
        // Nothing happens until both fields carry a PoiItem tag set by a popup choice.
        if (mInputStart.getTag() == null || mInputEnd.getTag() == null) {
            return;
        } else {
            final PoiItem start = (PoiItem) mInputStart.getTag();
            final PoiItem end = (PoiItem) mInputEnd.getTag();

            // The loading indicator stays up until a route callback removes it. Only a bus query
            // is issued here, so onBusRouteSearched is the callback that clears it.
            Loading.getInstance().loading(getActivity());
            RouteSearch routeSearch = new RouteSearch(getContext());
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                    Loading.getInstance().remove();
                    // A null result is shown as a toast saying the route cannot be calculated
                    // across cities.
                    if (busRouteResult == null) {
                        ToastUtil.showToast("无法跨城市计算路径！");
                    } else {
                        LogImpl.getInstance().d(TAG, busRouteResult.toString());
                        List<BusPath> paths = busRouteResult.getPaths();
                        // The list is copied into an ArrayList because putParcelableArrayList
                        // requires that type. BusPath and PoiItem are Parcelable, so they can be
                        // passed to the activity.
                        ArrayList<BusPath> data = new ArrayList<>();
                        data.addAll(paths);
                        Intent intent = new Intent(getContext(), RoutePlanResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("INTENT_BUS_PATH", data);
                        bundle.putParcelable("INTENT_START", start);
                        bundle.putParcelable("INTENT_END", end);
                        // The result activity must read the outer bundle under INTENT_BUNDLE and
                        // the three inner keys exactly as they are written here.
                        intent.putExtra("INTENT_BUNDLE", bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    Loading.getInstance().remove();
                    LogImpl.getInstance().d(TAG, driveRouteResult.toString());
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                    Loading.getInstance().remove();
                    LogImpl.getInstance().d(TAG, walkRouteResult.toString());
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start.getLatLonPoint(), end.getLatLonPoint());
            // The city code comes from the start place only, so the end place's city has no part
            // in the query.
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 3, start.getCityCode(), 1);
            // The result arrives asynchronously in the listener set above.
            routeSearch.calculateBusRouteAsyn(query);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
