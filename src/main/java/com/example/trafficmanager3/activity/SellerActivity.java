/*
 * Shows a list of sellers fetched from the server through a callback, with a loading indicator
 * covering the request. Tapping any entry opens SelectCarActivity and closes this screen. The
 * chosen seller itself is not passed on.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.SellerAdapter;
import com.example.trafficmanager3.entity.SellerInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

/**
 * 指定车辆收费处
 */
public class SellerActivity extends BaseActivity {

    private SellerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller);

        initView();
        // initData fills mAdapter, which initView creates, so this order is needed.
        initData();
    }

    private void initView() {

        TitleView titleView = findViewById(R.id.title_view); //标题栏
        titleView.setLeftOnClickListener(new View.OnClickListener() { //左侧事件
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        ListView listView = findViewById(R.id.seller_list);
        mAdapter = new SellerAdapter(getContext());
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(getContext(), SelectCarActivity.class);
                startActivity(intent);
                // Finishing here removes the seller list from the back stack, so going back from
                // the car list skips it.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Loading.getInstance().loading(this);
        NetManager.getInstance().getSellerList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // Removed before the error check, so the indicator also clears on failure; the
                // list then keeps whatever it held before.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    List<SellerInfo> list = Utils.cast(data);
                    // The fetched list replaces the adapter data in one call, with no filtering
                    // here.
                    mAdapter.setData(list);
                }
            }
        });
    }


}
