/*
 * Shows a payment outcome message from the "resultStatus" intent extra and, on leaving, posts a
 * PayResult event. All three exit paths post a new PayResult and finish. Only the cancel button
 * marks the event with setCheck(1); the title back button and the next button post it unmarked.
 * Subscribers such as OrderDetailActivity use the event to close themselves.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.eventBus.PayResult;
import com.example.trafficmanager3.views.TitleView;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {

    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initView();
        initData();
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same event as the next button, so the back arrow counts as continuing, not
                // cancelling.
                PayResult result = new PayResult();
                EventBus.getDefault().post(result);
                finish();
            }
        });
        mResult = findViewById(R.id.pay_result);
        findViewById(R.id.result_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayResult result = new PayResult();
                // The only path that sets check to 1, which lets subscribers tell cancel from the
                // other exits.
                result.setCheck(1);
                EventBus.getDefault().post(result);
                finish();
            }
        });
        findViewById(R.id.result_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayResult result = new PayResult();
                EventBus.getDefault().post(result);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Each known status string maps to its own message; a missing extra is null, matches no
        // equals check and falls to the final unknown-error message.
        String resultStatus = getIntent().getStringExtra("resultStatus");
        if ("9000".equals(resultStatus)) {
            mResult.setText("订单支付成功");
        } else if ("8000".equals(resultStatus)) {
            mResult.setText("正在处理中，支付结果未知（有可能已经支付成功），请查询订单列表中订单的支付状态");
        } else if ("4000".equals(resultStatus)) {
            mResult.setText("订单支付失败");
        } else if ("5000".equals(resultStatus)) {
            mResult.setText("请不要重复请求");
        } else if ("6001".equals(resultStatus)) {
            mResult.setText("支付取消");
        } else if ("6002".equals(resultStatus)) {
            mResult.setText("网络连接出错");
        } else if ("6004".equals(resultStatus)) {
            mResult.setText("支付结果未知（有可能已经支付成功），请查询订单列表中订单的支付状态");
        } else {
            mResult.setText("未知错误，请尝试重新支付");
        }
    }
}
