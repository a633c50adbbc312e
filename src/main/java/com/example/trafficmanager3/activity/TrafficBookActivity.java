package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.TravelBookAdapter;
import com.example.trafficmanager3.entity.TravelBookInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class TrafficBookActivity extends BaseActivity {
    private final static String TAG = TrafficBookActivity.class.getSimpleName();

    private TitleView mTitleView;
    private ListView mListView;
    private TravelBookAdapter mAdapter;
    private View mNoData;
    /**
     * Shared by the loaders and the item click handler, so a tap at index i reads the same list
     * last handed to the adapter.
     */
    private List<TravelBookInfo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_layout);
        initView();
        // initView must run first because initData uses mAdapter and mNoData.
        initData();
    }

    @Override
    public void initData() {
        // The loading indicator stays up until the network callback, which removes it on success
        // and failure alike.
        Loading.getInstance().loading(getContext());

        // 加载本地数据
        mData = DBHelper.getInstance().getSession().getTravelBookInfoDao().loadAll();
        mAdapter.setData(mData);
        // An empty table shows the no-data view straight away, before the request finishes.
        if (mData.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }

        // 请求网络更新数据
        NetManager.getInstance().getTravelBookInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                // On failure nothing changes here, so the cached list already shown remains.
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);

                    // deleteAll followed by insertInTx replaces the cache with the server list, so
                    // the next opening starts from this copy.
                    DBHelper.getInstance().getSession().getTravelBookInfoDao().deleteAll();
                    DBHelper.getInstance().getSession().getTravelBookInfoDao().insertInTx(mData);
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
        mTitleView.setCenterText(getString(R.string.traffic_book));
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mNoData = findViewById(R.id.no_data);
        mListView = findViewById(R.id.common_list_view);
        mAdapter = new TravelBookAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String url = mData.get(i).getInfoUrl();
                if (!url.contains("http")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("INTENT_WEB_TITLE", mData.get(i).getTitle());
                intent.putExtra("INTENT_WEB_LOAD_URL", url);
                startActivity(intent);
            }
        });
    }
}
