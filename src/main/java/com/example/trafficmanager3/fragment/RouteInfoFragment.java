/*
 * Shows a fixed subway-line web page in the app's own web view. The page is inflated and its load
 * is started each time the view is created, and no state is kept in fields.
 */
package com.example.trafficmanager3.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;

public class RouteInfoFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = View.inflate(getContext(), R.layout.fragment_route_info, null);
        MyWebView roteInfoWeb = parent.findViewById(R.id.route_info_web);
        roteInfoWeb.loadUrl("https://subway.example/subwayLine.jsp");
        return parent;
    }
}
