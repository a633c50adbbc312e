/*
 * Lists traffic broadcasts, trying the server before the local database. A loading indicator
 * covers the request; on success the server list fills the adapter and replaces the cached table.
 * On failure the cached rows are read and shown instead. In both cases the no-data view appears
 * when the list is empty. Tapping an entry with a non-empty info URL opens it in WebViewActivity.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.TrafficBroadcastAdapter;
import com.example.trafficmanager3.entity.TrafficBroadcast;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class TrafficBroadcastActivity extends BaseActivity {
    private final static String TAG = TrafficBroadcastActivity.class.getSimpleName();

    private TitleView mTitleView;
    private ListView mListView;
    private TrafficBroadcastAdapter mAdapter;
    private View mNoData;
    /**
     * Shared by the network callback and the item click handler, so a tap at index i reads the
     * list last given to the adapter.
     */
    private List<TrafficBroadcast> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_layout);
        initView();
        // initView must run first because the callback in initData uses mAdapter and mNoData.
        initData();
    }

    @Override
    public void initData() {
        // Removed in the callback on both branches, so it stays up for the whole request.
        Loading.getInstance().loading(getContext());

        // 请求网络更新数据
        NetManager.getInstance().trafficBroadcast(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);

                    // deleteAll then insertInTx swaps the cached table for the server list in
                    // full, for use when a later request fails.
                    DBHelper.getInstance().getSession().getTrafficBroadcastDao().deleteAll();
                    DBHelper.getInstance().getSession().getTrafficBroadcastDao().insertInTx(mData);
                    if (mData.size() == 0) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }
                } else {
                    // 请求失败时加载本地数据
                    mData = DBHelper.getInstance().getSession().getTrafficBroadcastDao().loadAll();
                    if (mData.size() == 0) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }
                    mAdapter.setData(mData);
                }
            }
        });
    }

    private void initView() {
        mTitleView = findViewById(R.id.title_view);
        mTitleView.setCenterText(getString(R.string.traffic_broadcast));
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mNoData = findViewById(R.id.no_data);
        mListView = findViewById(R.id.common_list_view);
        mAdapter = new TrafficBroadcastAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries with a null or empty info URL ignore the tap; the URL is passed on
                // unchanged, with no scheme added.
                if (i <= mData.size()
                        && !TextUtils.isEmpty(mData.get(i).getInfoUrl())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("INTENT_WEB_TITLE", mData.get(i).getTitle());
                    intent.putExtra("INTENT_WEB_LOAD_URL", mData.get(i).getInfoUrl());
                    startActivity(intent);
                }
            }
        });
    }
}
