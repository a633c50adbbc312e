/*
 * Shows a bus route as text: a step list through RoutePlanTextAdapter and a one-line summary of
 * the route. The view is built in onAttach rather than onCreateView, so the host can call setData
 * as soon as the fragment is attached, before its view is requested.
 */
package com.example.trafficmanager3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.RoutePlanTextAdapter;

import java.util.List;

public class RoutPlanTextFragment extends BaseFragment {
    private View mParent;
    private RoutePlanTextAdapter mAdapter;
    private TextView mSteps;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Inflated without a parent; onCreateView hands back this same view.
        mParent = View.inflate(getContext(), R.layout.fragment_route_plan_text, null);
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mParent;
    }

    private void initView() {
        ListView listView = mParent.findViewById(R.id.step_list);
        mAdapter = new RoutePlanTextAdapter(getContext());
        listView.setAdapter(mAdapter);
        mSteps = mParent.findViewById(R.id.step_detail);
    }

    public void setData(BusPath busPath, PoiItem start, PoiItem end) {
        mAdapter.setData(busPath.getSteps(), start, end);
        List<BusStep> steps = busPath.getSteps();
        String titleStr = "";
        for (BusStep step : steps) {
            if (step.getBusLine() != null) {
                titleStr += step.getBusLine().getBusLineName();
                titleStr += " -> ";
            } else if (step.getWalk() != null) {
                titleStr += "步行" + step.getWalk().getDistance() + "米";
                titleStr += " -> ";
            }
        }
        // Cuts the final separator by its own length so the summary ends on a step.
        if (titleStr.endsWith(" -> ")) {
            titleStr = titleStr.substring(0, titleStr.length() - " -> ".length());
        }
        mSteps.setText(titleStr);
    }
}
