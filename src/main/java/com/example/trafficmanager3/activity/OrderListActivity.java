/*
 * Lists the user's orders from the server and opens the chosen one in MyOrderDetailActivity,
 * closing the list. onCreate calls initData before initView, so the request starts before the
 * adapter exists. The callback writes to mAdapter, so the response must arrive after onCreate
 * returns. The adapter is the only state shared between the request callback and the click
 * handler.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.OrderListAdapter;
import com.example.trafficmanager3.entity.OrderList;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class OrderListActivity extends BaseActivity {

    private OrderListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // The request is only started here; the adapter it fills is created by the next call.
        initData();
        initView();
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rows come from mAdapter, which stays empty until the orderList request succeeds.
        ListView listView = findViewById(R.id.order_list_view);
        mAdapter = new OrderListAdapter(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list, so the tapped row gives the order
                // whose code is passed on.
                OrderList orderList = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(),MyOrderDetailActivity.class);
                intent.putExtra("orderId",orderList.getOrderCode());
                startActivity(intent);
                // The list closes after opening a detail, so going back from the detail does not
                // return here.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Loading.getInstance().loading(this);
        NetManager.getInstance().orderList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data,
                                 String... params) {
                // The loading overlay is removed on every result; on failure the list stays empty
                // with no message.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    List<OrderList> list = Utils.cast(data);
                    mAdapter.setData(list);
                }
            }
        });
    }

}
