/*
 * Shows a payment outcome, read either from the WeChat SDK response delivered through the intent
 * or from a "resultStatus" string extra on the same intent. onCreate must inflate the views before
 * initData runs, because both result paths write into mResult. Each way out of the screen (back
 * key, title back button, cancel, next) posts a PayResult on the default EventBus before
 * finishing, so subscribers learn the screen closed.
 */
package com.example.trafficmanager3.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.BaseActivity;
import com.example.trafficmanager3.entity.eventBus.PayResult;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private TextView mResult;
    private IWXAPI mIWXAPI;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		// initView must run before initData, since handleIntent can call onResp synchronously and
		// onResp writes to mResult.
		initView();
		initData();
	}

	private void initView() {

		TitleView titleView = findViewById(R.id.title_view);
		titleView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				// Only the cancel button sets check to 1; every other exit posts a PayResult with
				// its default value, which is how subscribers tell cancel apart.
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
		mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// The SDK dispatches the launching intent to onReq or onResp with this activity as the
		// handler.
		mIWXAPI.handleIntent(getIntent(), this);
		initALiPay();
	}

	private void initALiPay() {
		String resultStatus = getIntent().getStringExtra("resultStatus");
		// A missing or empty extra leaves the text as the layout set it; any non-empty code not
		// listed below gets the generic retry message.
		if (!TextUtils.isEmpty(resultStatus)) {
			if (TextUtils.equals(resultStatus, "9000")) {
				mResult.setText("支付成功请在个人中心“我的订单”中查看您的订单信息");
			} else if (TextUtils.equals(resultStatus, "8000")) {
				mResult.setText("正在处理中，支付结果未知（有可能已经支付成功），请查询订单列表中订单的支付状态");
			} else if (TextUtils.equals(resultStatus, "4000")) {
				mResult.setText("订单支付失败");
			} else if (TextUtils.equals(resultStatus, "5000")) {
				mResult.setText("请不要重复请求");
			} else if (TextUtils.equals(resultStatus, "6001")) {
				mResult.setText("支付取消");
			} else if (TextUtils.equals(resultStatus, "6002")) {
				mResult.setText("网络连接出错");
			} else if (TextUtils.equals(resultStatus, "6004")) {
				mResult.setText("支付结果未知（有可能已经支付成功），请查询订单列表中订单的支付状态");
			} else {
				mResult.setText("未知错误，请尝试重新支付");
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent; mIWXAPI is already set because
		// onCreate ran first.
		setIntent(intent);
		mIWXAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int errorCode = resp.errCode;
		// Codes other than these three leave the text unchanged.
		if (errorCode == BaseResp.ErrCode.ERR_OK) {
            mResult.setText("支付成功请在个人中心“我的订单”中查看您的订单信息");
        }
		if (errorCode == BaseResp.ErrCode.ERR_COMM) {
            mResult.setText("支付失败");
        }
		if (errorCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mResult.setText("支付取消");
        }
	}

	@Override
	public void onBackPressed() {
		PayResult result = new PayResult();
		// Posting before super.onBackPressed notifies subscribers before the activity finishes.
		EventBus.getDefault().post(result);
		super.onBackPressed();
	}
}
