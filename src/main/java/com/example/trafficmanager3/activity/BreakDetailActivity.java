/*
 * Fetches DriverBreakInfo records for the ids passed in the launching intent and hands the
 * returned list to BreakDetailAdapter. onCreate calls initView before initData because the request
 * callback writes into mAdapter.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.BreakDetailAdapter;
import com.example.trafficmanager3.entity.DriverBreakInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.StateButton;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class BreakDetailActivity extends BaseActivity {

    private StateButton mPayment;

    private ListView mList;

    private BreakDetailAdapter mAdapter;

    private List<DriverBreakInfo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_rule_detail);
        initView();
        initData();
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("INTENT_ID");
        String carId = getIntent().getStringExtra("carId");

        // The request is skipped only when both extras are empty. If just one is present, both are
        // sent as received.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(carId)){
            return;
        }
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().getBreakInfo(carId, id, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // The loading indicator is removed on every result. On failure the adapter keeps
                // its current data and no message is shown.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);
                }
            }
        });
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.break_detail_title);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList = findViewById(R.id.break_detail_list);
        mAdapter = new BreakDetailAdapter(getContext());
        mList.setAdapter(mAdapter);
    }
}
