/*
 * Lists push messages fetched from the server and acts on the one the user taps, based on its
 * after_open value. onCreate builds the list and adapter before initData sends the request,
 * because the callback writes into mAdapter and mNoData. The loading overlay shown when the
 * request starts is removed in the callback whatever the result. A tap passes the adapter's item
 * to executeMessage. It either starts an in-app activity with extras parsed from a JSON array, or
 * opens the message's URL with a VIEW intent. The go_app and go_custom values do nothing.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.PushListAdapter;
import com.example.trafficmanager3.entity.Message;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class PushMessageActivity extends BaseActivity {
    private PushListAdapter mAdapter;
    private List<Message> mData;
    private TextView mNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sns_list);

        // initView must run first, or the network callback would find mAdapter and mNoData still
        // null.
        initView();
        initData();
    }


    @Override
    public void initData() {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().getPushList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // Removed on every result, so a failed request does not leave the overlay on
                // screen.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);
                    // The no-data view is only ever hidden here, and only when at least one
                    // message arrived. A failed or empty result leaves it as it was.
                    if (mData != null && !mData.isEmpty()) {
                        mNoData.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.push_list);
        mAdapter = new PushListAdapter(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Message message = mAdapter.getItem(i);
                executeMessage(message);
            }
        });

        mNoData = findViewById(R.id.no_data);
    }

    private void executeMessage(Message message) {


        // Expected to be a JSON array of key/value objects. For example,
        // [{"key":"id","value":"7"}] becomes the intent extra id="7".
        String extra = message.getExtra();

        // A null after_open matches none of the branches, so tapping such a message does nothing.
        if (message.getAfter_open() != null && message.getAfter_open().equals("go_app")) {

        } else if (message.getAfter_open() != null && message.getAfter_open().equals("go_activity")) {
            Intent intent = new Intent();
            // The target class name comes from the message itself and is resolved inside this
            // app's own package.
            intent.setClassName(getPackageName(), message.getActivity());
            if (!TextUtils.isEmpty(extra)) {
                JSONArray array = JSON.parseArray(extra);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String key = object.getString("key");
                    String value = object.getString("value");
                    // Entries without a key are skipped. A missing value is still put as a null
                    // string extra.
                    if (key != null) {
                        intent.putExtra(key, value);
                    }
                }
            }
            // A class name that does not exist makes startActivity throw. The exception is printed
            // here so a bad message cannot crash the list.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.getAfter_open() != null && message.getAfter_open().equals("go_custom")) {

        } else if (message.getAfter_open() != null && message.getAfter_open().equals("go_url")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // A missing address, or one that no app opens, is absorbed as in go_activity.
            try {
                Uri content_url = Uri.parse(message.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
