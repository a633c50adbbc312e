/*
 * Displays one bus route either as a map fragment or as a text fragment. Both are added to the
 * same container, with the text one hidden at first. The title bar's right button swaps which one
 * is shown and relabels itself with the name of the hidden view, tracked by mLast. Route data from
 * the intent is pushed into both fragments on every onStart.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusPath;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.fragment.RoutPlanTextFragment;
import com.example.trafficmanager3.fragment.RoutPlanViewFragment;
import com.example.trafficmanager3.views.TitleView;

/**
 * 路线规划结果显示
 */
public class RoutePlanShowActivity extends BaseActivity {

    private PoiItem mStart; //起点
    private PoiItem mEnd; //终点
    private BusPath mBusPath; //路线信息

    private RoutPlanViewFragment mView; //地图
    private RoutPlanTextFragment mText; //文字描述

    private FragmentManager mFragmentManager; //管理Fragment
    /**
     * Starts at 0, matching the initial transaction that shows the map and hides the text.
     */
    private int mLast; //标志 上一次显示0地图 1文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan_show);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each onStart, so returning to the activity re-reads the intent and sets both
        // fragments' data again. It relies on initView having created mView and mText in onCreate.
        initData();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //数据初始化
        mBusPath = getIntent().getParcelableExtra("INTENT_BUS_PATH");
        mStart = getIntent().getParcelableExtra("INTENT_START");
        mEnd = getIntent().getParcelableExtra("INTENT_END");

        mView.setData(mBusPath, mStart, mEnd);
        mText.setData(mBusPath, mStart, mEnd);
    }

    /**
     * 初始化组件并设置事件
     */
    private void initView() {

        final TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() { //左侧事件
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setRightOnClickListener(new View.OnClickListener() { //右侧事件
            @Override
            public void onClick(View view) {
                // Example: on the first tap mLast is 0, so the text fragment is shown, the button
                // reads "地图" and mLast becomes 1; the next tap reverses all three.
                if (mLast == 0) {
                    mFragmentManager.beginTransaction().show(mText).hide(mView).commit();
                    titleView.setRightText("地图");
                    mLast = 1;
                } else {
                    mFragmentManager.beginTransaction().show(mView).hide(mText).commit();
                    titleView.setRightText("文字");
                    mLast = 0;
                }
            }
        });

        mView = new RoutPlanViewFragment();
        mText = new RoutPlanTextFragment();
        mFragmentManager = getSupportFragmentManager();

        // Both fragments stay added; later toggles only show or hide them rather than replacing
        // them.
        mFragmentManager.beginTransaction().add(R.id.route_plan_body, mView)
                .add(R.id.route_plan_body, mText)
                .hide(mText).commit();
    }

}
