/*
 * Lists items fetched from the network and opens a tapped item's target address in the in-app web
 * activity. initView builds the list and its adapter first, so the callback in initData has an
 * adapter to hand the data to. The fetched list is also kept in mData, which both the list clicks
 * and the search popup read. The search popup filters mData locally by title and does not query
 * the network. Before any data arrives, it offers no matches.
 */
package com.example.trafficmanager3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.WebViewActivity;
import com.example.trafficmanager3.adpter.SnsListAdapter;
import com.example.trafficmanager3.entity.SnsInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.SearchPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnsFragment extends BaseFragment {


    private View mParent;

    private ListView mListView;

    /**
     * Null until the first successful fetch. The adapter gets this same list, so a list position
     * is used directly as an index here.
     */
    private List<SnsInfo> mData;

    private SnsListAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = View.inflate(getContext(), R.layout.fragment_sns, null);
        initView();
        initData();
        return mParent;
    }

    /**
     * Only a success code replaces the data. On failure the list keeps whatever it showed before.
     */
    public void initData() {
        NetManager.getInstance().getSnsList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);
                }
            }
        });
    }

    private void initView() {
        mParent.findViewById(R.id.sns_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchPopup();
            }
        });
        mListView = mParent.findViewById(R.id.sns_list);
        mAdapter = new SnsListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SnsInfo info = mData.get(position);
                // An address without a scheme gets one, as in the search below.
                String url = info.getTargetUrl();
                // The check is a substring test, so an address containing https, or http anywhere
                // in it, is left unchanged.
                if (!url.contains("http")) {
                    url = "http://" + url;
                }
                // The web activity reads the address and the page title under these two extra
                // keys.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("INTENT_WEB_LOAD_URL", url);
                intent.putExtra("INTENT_WEB_TITLE", info.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * 弹出搜索框
     */
    private void showSearchPopup() {
        SearchPopup searchPopup = new SearchPopup(getContext(), mParent) {
            // Maps each shown title back to its item, so a clicked string can be resolved.
            private HashMap<String, SnsInfo> maps = new HashMap<>();

            @Override
            public List<String> getShowData(final String serchStr, final SearchDataListener listener) {
                List<String> showData = new ArrayList<>();
                // Cleared on each query so only titles from the current filter resolve on click.
                // Items with the same title keep the last one in list order.
                maps.clear();
                if (mData != null) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getTitle().contains(serchStr)) {
                            showData.add(mData.get(i).getTitle());
                            maps.put(mData.get(i).getTitle(), mData.get(i));
                        }
                    }
                }
                return showData;
            }

            @Override
            public void onItemClickListener(int position, String str) {
                SnsInfo info = maps.get(str);
                String url = info.getTargetUrl();
                // Uses the same scheme rule as a tap on the list, so both paths open the same
                // address.
                if (!url.contains("http")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(SnsFragment.this.getContext(), WebViewActivity.class);
                intent.putExtra("INTENT_WEB_LOAD_URL", url);
                intent.putExtra("INTENT_WEB_TITLE", info.getTitle());
                SnsFragment.this.startActivity(intent);
            }
        };
        searchPopup.show();
    }
}
