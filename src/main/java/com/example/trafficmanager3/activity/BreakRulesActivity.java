/*
 * Shows a list that BreakRulesAdapter builds from the context alone, so initData has nothing to
 * load. The title's left button closes the screen.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.BreakRulesAdapter;
import com.example.trafficmanager3.views.TitleView;

public class BreakRulesActivity extends BaseActivity {

    private BreakRulesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rules);
        initView();
        initData();
    }

    @Override
    public void initData() {

    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is created with only the context and gets no data from this activity.
        ListView listView = findViewById(R.id.break_list);
        mAdapter = new BreakRulesAdapter(getContext());
        listView.setAdapter(mAdapter);
    }
}
