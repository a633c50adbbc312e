/*
 * Runs checkout for an inspection booking: shows plate, date and price from the launching intent,
 * then creates an order and offers three payment routes. With no "orderCode" extra, the next-step
 * button creates the order, and accepting the agreement popup reveals the payment section. With an
 * "orderCode" extra, the payment section shows at once. Each payment button asks the server for
 * pay data with type "1", "2" or "3". That data then goes to the Alipay SDK on a worker thread, to
 * the WeChat SDK, or to a QR-code screen. A PayResult event closes the activity.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.WeChatPay;
import com.example.trafficmanager3.entity.eventBus.PayResult;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.TitleView;
import com.example.trafficmanager3.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    private View mParent;
    private TextView mPlanNum;
    private TextView mDateTime;
    private TextView mPriceCount;
    private View mNextStep;
    private String mCarId;
    private String mCheckStation;
    private String mPhoneNum;
    private String mOrderId;
    /**
     * Message.what used for the Alipay result posted from the worker thread to mHandler.
     */
    private static final int SDK_ALI_PAY_FLAG = 1;
    private MyHandler mHandler;
    /**
     * Static, so one WeChat API instance is created and registered per process and shared by every
     * instance of this activity.
     */
    private static IWXAPI mWxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
        initData();
        // Runs after initData, but mWxAPI is only used from the WeChat pay callback, so the order
        // does not matter here.
        initWXPay();
    }

    private void initWXPay() {
        if (mWxAPI == null) {
            mWxAPI = WXAPIFactory.createWXAPI(this, null);
            mWxAPI.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mParent = findViewById(R.id.parent_view);
        mPlanNum = findViewById(R.id.plant_num);
        mDateTime = findViewById(R.id.date_time);
        mPriceCount = findViewById(R.id.total_price);
        mNextStep = findViewById(R.id.next_step);
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
        findViewById(R.id.ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliPay();
            }
        });
        findViewById(R.id.wechat_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPay();
            }
        });
        findViewById(R.id.entrust_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXPayByQRCode();
            }
        });
    }

    /**
     * The displayed date and price text are sent as the order's values, so initData must have
     * filled those views first.
     */
    private void createOrder() {
        Loading.getInstance().loading(this);
        NetManager.getInstance().createOrder(mCheckStation, mDateTime.getText().toString(), mCarId,
                mPhoneNum, mPriceCount.getText().toString(), "1", new NetManager.RequestCallback
                        () {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data,
                                         String... params) {
                        // The loading overlay is removed on every result; on failure nothing else
                        // happens and the next-step button stays visible for a retry.
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            // The returned order code is what all three pay methods send to
                            // appPay.
                            mOrderId = Utils.cast(data);
                            showAgreementDialog();
                        }
                    }
                });
    }

    /**
     * Shown only after the order was created; agreeing just reveals the pay section and hides next
     * step, while cancelling only dismisses the popup.
     */
    private void showAgreementDialog() {
        View view = View.inflate(getContext(), R.layout.include_agreement_popup, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.agreement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.agreement_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.pay_parent).setVisibility(View.VISIBLE);
                mNextStep.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        // Outside touches dismiss the popup; the transparent background drawable is set because
        // PopupWindow handles outside touches through its background.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        mCarId = intent.getStringExtra("carId");
        String date = intent.getStringExtra("date");
        String plateNum = intent.getStringExtra("plateNum");
        mCheckStation = intent.getStringExtra("checkStation");
        mPhoneNum = intent.getStringExtra("phoneNum");
        mOrderId = intent.getStringExtra("orderCode");
        String price = intent.getStringExtra("price");
        // An existing order code skips creation and agreement and goes straight to the payment
        // buttons.
        if (!TextUtils.isEmpty(mOrderId)) {
            findViewById(R.id.pay_parent).setVisibility(View.VISIBLE);
            mNextStep.setVisibility(View.GONE);
        }
        mPlanNum.setText(plateNum);
        mDateTime.setText(date);
        mPriceCount.setText(price);
        // Created here so it exists before any Alipay result can be posted to it.
        mHandler = new MyHandler(this);
    }

    private void aliPay() {
        Loading.getInstance().loading(this);
        NetManager.getInstance().appPay(mOrderId, "1", new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data,
                                 String... params) {
                Loading.getInstance().remove();
                // payInfo is the signed order string returned by the server and passed unchanged
                // to the Alipay SDK.
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    final String payInfo = Utils.cast(data);
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getContext());
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            LogImpl.getInstance().d(TAG, result.toString());
                            Message msg = new Message();
                            msg.what = SDK_ALI_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    private void WXPay() {
        Loading.getInstance().loading(this);
        // Type "2" returns a WeChatPay object whose fields are copied one-to-one into the SDK
        // PayReq.
        NetManager.getInstance().appPay(mOrderId, "2", new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data,
                                 String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    WeChatPay pay = Utils.cast(data);
                    PayReq request = new PayReq();
                    request.appId = pay.getAppid();
                    request.partnerId = pay.getPartnerid();
                    request.prepayId = pay.getPrepayid();
                    request.packageValue = pay.getPackages();
                    request.nonceStr = pay.getNoncestr();
                    request.timeStamp = pay.getTimestamp();
                    request.sign = pay.getSign();
                    // sendReq only reports whether the request was handed to WeChat; its result is
                    // logged and not shown to the user.
                    boolean sendResult = mWxAPI.sendReq(request);
                    LogImpl.getInstance().d(TAG, "send request result:%s", String.valueOf(sendResult));
                }
            }
        });
    }

    private void WXPayByQRCode() {
        Loading.getInstance().loading(this);
        // Type "3" returns a QR-code string, which opens WeiChatQRCodePayActivity under the extra
        // "qrCode".
        NetManager.getInstance().appPay(mOrderId, "3", new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data,
                                 String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    String qrCode = Utils.cast(data);
                    Intent intent = new Intent(getContext(), WeiChatQRCodePayActivity.class);
                    intent.putExtra("qrCode", qrCode);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the activity weakly and passes the Alipay "resultStatus" on to WXPayEntryActivity; it
     * does not check msg.what.
     */
    private class MyHandler extends Handler {
        private WeakReference<OrderDetailActivity> mActivity;

        public MyHandler(OrderDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderDetailActivity activity = mActivity.get();
            // If the activity has been collected, the result is dropped and no result screen
            // opens.
            if (activity != null) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                String resultStatus = result.get("resultStatus");
                Intent intent = new Intent(getContext(), WXPayEntryActivity.class);
                intent.putExtra("resultStatus", resultStatus);
                startActivity(intent);
            }
        }
    }

    /**
     * Runs on the main thread when a PayResult event is delivered, closing checkout whatever the
     * event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HttpResultMsg(PayResult result) {
        finish();
    }
}
