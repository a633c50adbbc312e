/*
 * Runs a sign-in screen that uses a phone number and an SMS code. Tapping tv_huoqu checks the
 * phone and calls NetManager.getVCode. A successful reply sets countTime to 60 and starts
 * MyHandler, which posts a delayed message to itself once per second and shows the remaining
 * seconds in tv_huoqu. Login sends the typed phone, the phone stored by ConfigUtils and the typed
 * code to NetManager.loginWfjb, then reads status and msg from the JSON reply. countTime is shared
 * by the request callback, the handler and the resend check, and 0 means no countdown is running.
 */
package com.example.trafficmanager3.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.dialog.CommomDialog;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.lang.ref.WeakReference;

public class VerifedLoginActivity extends BaseActivity implements View.OnClickListener{
    private TitleView title_view;
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_huoqu;
    private Button btnLogin;
    private Button btnRegisted;

    private String etPhone;
    private String etCode;
    private String appPhone;

    private MyHandler mHandler;
    /**
     * Seconds left before another code may be requested: 0 allows a request, getVCode's success
     * callback sets 60, and MyHandler lowers it by one per tick.
     */
    private int countTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifed_login_activity);
        initView();
        initData();
    }

    private void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener(this);

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_huoqu = findViewById(R.id.tv_huoqu);
        tv_huoqu.setOnClickListener(this);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        btnRegisted = findViewById(R.id.btn_registed);
        btnRegisted.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The no-argument Handler constructor binds to the looper of the calling thread, which is
        // the main thread here, so handleMessage can update tv_huoqu directly.
        mHandler = new MyHandler(getContext());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_view:
                finish();
                break;
            case R.id.tv_huoqu:
                getVCode();
                break;
            case R.id.btn_registed:
                // The register button does not register here: it opens ReportAgreementActivity
                // with an asset page name and a ready-made WebViewActivity intent under "INTENT",
                // then closes this screen.
                Intent webIntent = new Intent(getContext(), WebViewActivity.class);
                webIntent.putExtra("INTENT_WEB_MODEL", true);
                Intent agreementIntent = new Intent(getContext(), ReportAgreementActivity.class);
                agreementIntent.putExtra("INTENT_WEB_ASSETS", "weifa_agreement.htm");
                agreementIntent.putExtra("INTENT",webIntent);
                startActivity(agreementIntent);
                finish();
                break;
            case R.id.btn_login:
                reportLogin();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown ends with the screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each message lowers countTime and shows it, then posts the next message while time remains,
     * so one message chain runs the whole countdown. Starting from 60, the first tick shows "59s";
     * on the 60th tick countTime reaches 0 and the "0s" text is replaced by the get-again string.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> mContext;
        public MyHandler(Activity context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countTime--;
            tv_huoqu.setText(countTime + "s");
            if (countTime > 0) {
                sendCountTimeMessage();
            } else {
                // Leaving countTime at exactly 0 is what lets getVCode's countTime == 0 check
                // accept the next request.
                countTime = 0;
                tv_huoqu.setText(getString(R.string.get_vrcode_again));
            }
        }
    }

    private void sendCountTimeMessage() {
        // Posts an empty message (what = 0) one second later; every tick of the countdown comes
        // through here.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void getVCode() {
        /* 获取验证码 */
        if (Utils.isPhoneNumber(et_phone.getText().toString().trim())) {
            // The guard works only once a countdown has started; while the request is pending,
            // countTime is still 0 and the label only reads "waiting".
            if (countTime == 0) {
                tv_huoqu.setText(getString(R.string.waiting));
                // Cleared before the request and set to the reply data on success; reportLogin
                // later overwrites this field with the code the user typed.
                etCode = null;

                Loading.getInstance().loading(getContext());
                NetManager.getInstance().getVCode(et_phone.getText().toString().trim(), new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            etCode = (String) data;
                            countTime = 60;
                            sendCountTimeMessage();
                        } else {
                            // countTime stays 0 on failure, so the user can ask again at once.
                            tv_huoqu.setText(getString(R.string.get_vrcode_again));
                        }
                    }
                });
            } else {
                ToastUtil.showToast(getString(R.string.waiting));
            }
        } else if (et_phone.getText().toString().trim().equals("")) {
            ToastUtil.showToast("手机号码为空");
        } else if (!Utils.isPhoneNumber(et_phone.getText().toString().trim())) {
            ToastUtil.showToast("手机号格式不正确！");
        }
    }

    private void reportLogin() {

        etPhone = et_phone.getText().toString().trim();
        etCode = et_code.getText().toString().trim();
        appPhone = ConfigUtils.getUserPhone(getContext());

        /* 举报登录 */
        if (Utils.isPhoneNumber(etPhone) && etCode.length() == 6) {
            Loading.getInstance().loading(getContext());
            NetManager.getInstance().loginWfjb(etPhone, appPhone, etCode, new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    Loading.getInstance().remove();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        // The reply data is parsed as JSON text. getInteger is unboxed to int, so
                        // the reply must carry a status; any status other than 1 or 2 shows
                        // nothing.
                        JSONObject jsonObject = JSON.parseObject(data.toString());
                        int status = jsonObject.getInteger("status");
                        String msg = jsonObject.getString("msg");
                        if (status == 2) {
                            ToastUtil.showToast(msg);
                        } else if (status == 1) {
                            new CommomDialog(getContext(), R.style.dialog, msg, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Only a confirm press dismisses the dialog, opens
                                    // TakePhotoActivity and closes this screen.
                                    if (confirm) {
                                        dialog.dismiss();
                                        Intent jumpIntent = new Intent(VerifedLoginActivity.this, TakePhotoActivity.class);
                                        startActivity(jumpIntent);
                                        finish();
                                    }
                                }
                            }).setTitle("提示").show();
                        }
                    }
                }
            });
        } else if (etPhone.equals("")) {
            ToastUtil.showToast("手机号码为空");
        } else if (!Utils.isPhoneNumber(etPhone)) {
            ToastUtil.showToast("手机号码格式不正确");
        } else if (etCode.equals("")) {
            ToastUtil.showToast("验证码为空");
        } else if (etCode.length() != 6) {
            ToastUtil.showToast("验证码错误");
        }
    }

}
