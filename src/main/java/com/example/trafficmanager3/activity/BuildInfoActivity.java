/*
 * Shows ConstructionInfo entries cache first: the locally stored rows appear at once, then a
 * server request replaces them on screen and in the table. The no-data view follows whichever list
 * was shown last.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.BuildInfoAdapter;
import com.example.trafficmanager3.entity.ConstructionInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class BuildInfoActivity extends BaseActivity {

    private static final String TAG = BuildInfoActivity.class.getSimpleName();

    private TitleView mTitleView;
    private ListView mListView;
    private View mNoData;

    private BuildInfoAdapter mAdapter;

    private List<ConstructionInfo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_layout);
        initView();
        initData();
    }

    @Override
    public void initData() {

        // loadAll returns the rows saved by the last successful fetch, so the screen has content
        // before the request finishes.
        mData = DBHelper.getInstance().getSession().getConstructionInfoDao().loadAll();
        mAdapter.setData(mData);
        if (mData.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }

        // On failure nothing changes, and the cached rows stay on screen.
        NetManager.getInstance().getConstructionInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);
                    // The table is cleared before the insert so that it holds only the latest
                    // server list. insertInTx writes all the rows in one transaction.
                    DBHelper.getInstance().getSession().getConstructionInfoDao().deleteAll();
                    DBHelper.getInstance().getSession().getConstructionInfoDao().insertInTx(mData);
                    if (mData.size() == 0) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView() {
        mTitleView = findViewById(R.id.title_view);
        // The shared list layout gets its title from the construction_info string resource.
        mTitleView.setCenterText(getString(R.string.construction_info));
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoData = findViewById(R.id.no_data);
        mListView = findViewById(R.id.common_list_view);
        mAdapter = new BuildInfoAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }
}
