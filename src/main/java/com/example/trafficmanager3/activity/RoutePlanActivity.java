/*
 * Shows a two-tab screen whose ViewPager holds a RoutePlanFragment at page 0 and a
 * RouteInfoFragment at page 1, with two text tabs above it. Tapping a tab only sets the pager's
 * current item. The pager's page-selected callback then recolours the tabs, so taps and swipes
 * both end in selectSearch or selectInfo. The title bar's left button closes the activity.
 */
package com.example.trafficmanager3.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.MyFragmentAdapter;
import com.example.trafficmanager3.fragment.RouteInfoFragment;
import com.example.trafficmanager3.fragment.RoutePlanFragment;
import com.example.trafficmanager3.views.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划
 */
public class RoutePlanActivity extends BaseActivity {

    private TextView mSearch; //搜索小路
    private TextView mInfo; //信息

    private Fragment mSearchFragment; //搜索列表
    private Fragment mInfoFragment; //信息列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);

        // initView builds the whole screen, and initData is empty here, so nothing else loads at
        // creation.
        initView();
    }

    @Override
    public void initData() {

    }

    /**
     * 初始化组件并设置事件
     */
    private void initView() {

        TitleView titleView = findViewById(R.id.title_view); //标题栏
        titleView.setLeftOnClickListener(new View.OnClickListener() { //左侧事件
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSearch = findViewById(R.id.traffic_search);
        mInfo = findViewById(R.id.traffic_info);
        // Declared final so the tab click listeners below can capture it and switch its page.
        final ViewPager body = findViewById(R.id.traffic_search_body);
        body.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the info page; the adapter holds two
                // fragments, so positions are 0 or 1.
                if (position == 0) selectSearch();
                else selectInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                body.setCurrentItem(0);
            }
        });
        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                body.setCurrentItem(1);
            }
        });

        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        List<Fragment> views = new ArrayList<>();
        mSearchFragment = new RoutePlanFragment();
        mInfoFragment = new RouteInfoFragment();

        // The add order decides the page indices: the search fragment goes first so it is page 0,
        // matching the tab listeners and the onPageSelected check.
        views.add(mSearchFragment);
        views.add(mInfoFragment);
        adapter.setViews(views);
        body.setAdapter(adapter);
    }

    /**
     * Gives the search tab the #11b9d2 background and the info tab #0a63d3, both with white text;
     * selectInfo is the mirror image. Both run only from onPageSelected, so the colours before the
     * first page change come from the layout.
     */
    public void selectSearch(){
        mSearch.setTextColor(Color.parseColor("#FFFFFF"));
        mSearch.setBackgroundColor(Color.parseColor("#11b9d2"));
        mInfo.setTextColor(Color.parseColor("#FFFFFF"));
        mInfo.setBackgroundColor(Color.parseColor("#0a63d3"));
    }

    public void selectInfo(){
        mInfo.setTextColor(Color.parseColor("#FFFFFF"));
        mInfo.setBackgroundColor(Color.parseColor("#11b9d2"));
        mSearch.setTextColor(Color.parseColor("#FFFFFF"));
        mSearch.setBackgroundColor(Color.parseColor("#0a63d3"));
    }

}
