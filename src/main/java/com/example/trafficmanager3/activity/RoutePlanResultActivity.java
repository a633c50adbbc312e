/*
 * Lists bus route results passed in through an intent bundle and opens RoutePlanShowActivity for
 * the tapped route. The bundle under "INTENT_BUNDLE" carries the BusPath list and the start and
 * end PoiItems. The endpoints are kept in fields so each item click can forward them together with
 * the chosen path.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusPath;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.RoutePlanAdapter;
import com.example.trafficmanager3.views.TitleView;

import java.util.ArrayList;

/**
 * 路线搜索结果
 */
public class RoutePlanResultActivity extends BaseActivity {

    private RoutePlanAdapter mAdapter; //适配器
    private PoiItem mStart; //起点
    private PoiItem mEnd; //终点


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        initView();
        // Must follow initView, because initData hands the data to mAdapter, which initView
        // creates.
        initData();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        // RoutePlanShowActivity reads the same keys, "INTENT_BUS_PATH", "INTENT_START" and
        // "INTENT_END", but as direct intent extras rather than from a bundle.
        ArrayList<BusPath> data = bundle.getParcelableArrayList("INTENT_BUS_PATH");
        mStart = bundle.getParcelable("INTENT_START");
        mEnd = bundle.getParcelable("INTENT_END");
        mAdapter.setData(data);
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

        ListView listView = findViewById(R.id.search_result_list);
        mAdapter = new RoutePlanAdapter(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position maps straight to the adapter item, since no header views are
                // added to this list.
                BusPath busPath = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), RoutePlanShowActivity.class);
                intent.putExtra("INTENT_BUS_PATH", busPath);
                intent.putExtra("INTENT_START", mStart);
                intent.putExtra("INTENT_END", mEnd);
                startActivity(intent);
            }
        });
    }

}
