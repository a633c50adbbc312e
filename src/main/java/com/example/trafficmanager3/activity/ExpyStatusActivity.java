/*
 * Shows a grid of expressway status entries, using a local database as a cache. The grid is filled
 * from the stored rows right away. A successful server response then replaces the grid data and
 * rewrites the cache, so the stored rows match the last good response. A failed request leaves the
 * cached rows on screen.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.ExpyStatusAdapter;
import com.example.trafficmanager3.entity.ExpyStatus;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class ExpyStatusActivity extends BaseActivity {

    private GridView mListView;
    private ExpyStatusAdapter mAdapter;
    private List<ExpyStatus> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expy_status);
        initView();
        // initView has to create mAdapter first, because initData and its callback both call
        // setData on it.
        initData();
    }

    @Override
    public void initData() {
        NetManager.getInstance().getExpyInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);
                    // All old rows are deleted before the new list is inserted in one transaction,
                    // so the cache holds only the latest response and no stale entries.
                    DBHelper.getInstance().getSession().getExpyStatusDao().deleteAll();
                    DBHelper.getInstance().getSession().getExpyStatusDao().insertInTx(mData);
                }
            }
        });
        // The cached rows are loaded straight after the request is issued, so the grid has content
        // while the network call is pending.
        mData = DBHelper.getInstance().getSession().getExpyStatusDao().loadAll();
        mAdapter.setData(mData);
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = findViewById(R.id.expy_list);
        mAdapter = new ExpyStatusAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }
}
