/*
 * Shows one bus route on an AMap map, with a one-line text summary of its steps. The layout and
 * MapView are created in onCreate, so onCreateView only returns the view that already exists, and
 * setData needs onCreate to have run first. setData draws the route overlay, centres the camera on
 * the start point and fills the summary text. The lifecycle overrides pass resume, pause, save and
 * destroy on to the MapView.
 */
package com.example.trafficmanager3.fragment;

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
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.example.trafficmanager3.R;

import java.util.List;

public class RoutPlanViewFragment extends BaseFragment {

    private View mParent;

    private MapView mMapView;

    private AMap mAmap;

    private TextView mText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, not in onCreateView, keeps one view tree for the fragment's whole life.
        // The null parent means the layout is not attached to any container at this point.
        mParent = View.inflate(getContext(), R.layout.fragment_route_plan_view, null);
        mMapView = mParent.findViewById(R.id.map_view);
        // The MapView must get onCreate with the saved state before getMap is called on the next
        // line.
        mMapView.onCreate(savedInstanceState);
        mAmap = mMapView.getMap();
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mParent;
    }

    private void initView() {
        mText = mParent.findViewById(R.id.step_detail);
    }

    /**
     * Walks the steps in order to build the summary. A step with a bus line adds its line name, a
     * step with only a walk adds walking text with the distance in metres, and a step with neither
     * adds nothing. Each added part is followed by the arrow separator, so walk, line A, walk
     * gives three parts joined by arrows.
     */
    public void setData(BusPath busPath, PoiItem start, PoiItem end) {
        String titleStr = "";
        List<BusStep> steps = busPath.getSteps();
        for (BusStep step : steps) {
            if (step.getBusLine() != null) {
                titleStr += step.getBusLine().getBusLineName();
                titleStr += " -> ";
            } else if (step.getWalk() != null) {
                titleStr += "步行" + step.getWalk().getDistance() + "米";
                titleStr += " -> ";
            }
        }
        // Strips only the one trailing separator. With no bus or walk steps the summary stays
        // empty.
        if (titleStr.endsWith(" -> ")) {
            titleStr = titleStr.substring(0, titleStr.length() - " -> ".length());
        }
        BusRouteOverlay busRouteOverlay = new BusRouteOverlay(getContext(), mAmap, busPath, start.getLatLonPoint(), end.getLatLonPoint());
        busRouteOverlay.addToMap();
        LatLonPoint latLonPoint = start.getLatLonPoint();
        LatLng mLocation = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        // The camera is centred on the start first and zoomed in a separate update, so the start
        // point stays in the middle.
        CameraUpdate update = CameraUpdateFactory.changeLatLng(mLocation);
        mAmap.moveCamera(update);
        // Street level, whatever the zoom was before.
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(18f);
        mAmap.moveCamera(zoom);

        mText.setText(titleStr);

    }

    /**
     * The MapView is created once in onCreate, so its resources are released here.
     */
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
