/*
 * Runs a real-name registration form: name, ID number, bank card number, phone and SMS code.
 * Getting a code works as on the sign-in screen: a successful NetManager.getVCode reply starts a
 * 60-second MyHandler countdown held in countTime. Submitting checks every field locally, then
 * sends them with the phone stored by ConfigUtils to NetManager.regUserReal. The reply's status
 * chooses the outcome: 1 confirms and moves on to TakePhotoActivity, 2 and 3 show the server's
 * msg, and 4 shows a fixed checklist of the fields to recheck.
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
import com.example.trafficmanager3.dialog.ToastDialog;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;
import com.umeng.socialize.utils.Log;

import java.lang.ref.WeakReference;

public class VerifiedRegisteredActivity extends BaseActivity implements View.OnClickListener {
    private TitleView title_view;
    private Button btn_registed;
    private TextView tv_huoqu;
    private EditText et_name;
    private EditText et_id_card;
    private EditText et_id_bank;
    private EditText et_phone;
    private EditText et_code;

    private String etName;
    private String etIdCard;
    private String etIdBank;
    private String etPhone;
    private String etCode;

    private MyHandler mHandler;
    /**
     * Seconds left in the resend countdown. 0 means a new code may be requested, and it is the
     * only value getVCode accepts.
     */
    private int countTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verified_registered_activity);
        initView();
        initData();
    }

    private void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener(this);

        et_name = findViewById(R.id.et_name);
        et_id_card = findViewById(R.id.et_id_card);
        et_id_bank = findViewById(R.id.et_id_bank);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_huoqu = findViewById(R.id.tv_huoqu);
        tv_huoqu.setOnClickListener(this);
        btn_registed = findViewById(R.id.btn_registed);
        btn_registed.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Bound to the main thread's looper because initData runs from onCreate, so handleMessage
        // may touch tv_huoqu.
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
                // Despite its name, reportLogin submits the registration form.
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
     * Same tick logic as the sign-in screen: decrement, show "Ns", repost after one second while
     * countTime > 0, then reset to 0 and restore the get-again text. The two Log.e calls print the
     * counter and the view on each tick.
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
            Log.e("","countTime----"+countTime);
            Log.e("","tv_huoqu----"+tv_huoqu);
            if (countTime > 0) {
                sendCountTimeMessage();
            } else {
                countTime = 0;
                tv_huoqu.setText(getString(R.string.get_vrcode_again));
            }
        }
    }

    private void sendCountTimeMessage() {
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void getVCode() {
        /* 获取验证码 */
        if (Utils.isPhoneNumber(et_phone.getText().toString().trim())) {
            // etPhone is filled only when the number is valid; reportLogin re-reads it from the
            // field before submitting anyway.
            etPhone = et_phone.getText().toString().trim();
            if (countTime == 0) {
                tv_huoqu.setText(getString(R.string.waiting));
                // Cleared before each request and replaced by the reply data on success;
                // reportLogin overwrites it with the typed code.
                etCode = null;

                Loading.getInstance().loading(getContext());
                NetManager.getInstance().getVCode(etPhone, new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            etCode = (String) data;
                            countTime = 60;
                            sendCountTimeMessage();
                        } else {
                            // On failure countTime is untouched (still 0), so another request is
                            // allowed immediately.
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
        etName = et_name.getText().toString().trim();
        etIdCard = et_id_card.getText().toString().trim();
        etIdBank = et_id_bank.getText().toString().trim();
        etPhone = et_phone.getText().toString().trim();
        etCode = et_code.getText().toString().trim();
        // The stored phone comes from local configuration, not from the form, and is sent
        // alongside the typed phone.
        String appPhone = ConfigUtils.getUserPhone(getContext());
        // The send condition checks for empty fields, the ID and phone formats, an exact
        // 6-character code and a non-empty stored phone. The chain below chooses a message when
        // this condition has failed.
        if (!etName.equals("") && !etIdCard.equals("") && isLegalId(etIdCard) &&!etIdBank.equals("")
                &&!etPhone.equals("") && Utils.isPhoneNumber(etPhone) &&etCode.length() == 6&&!appPhone.equals("")) {

            // The loading overlay is removed first in the callback, whatever the result.
            Loading.getInstance().loading(getContext());
            NetManager.getInstance().regUserReal(etName, etIdCard, etIdBank, etPhone, appPhone, etCode, new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    Loading.getInstance().remove();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        // status is unboxed from getInteger, so a reply without it would throw;
                        // msg is the text shown in the status 2, 3 and 1 dialogs.
                        JSONObject jsonObject = JSON.parseObject(data.toString());
                        int status = jsonObject.getInteger("status");
                        String msg = jsonObject.getString("msg");

                        // Statuses 2 and 3 are handled identically: a titled dialog with the
                        // server's msg whose confirm only dismisses it.
                        if (status == 2) {

                            new CommomDialog(getContext(), R.style.dialog, msg, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("提示").show();

                        } else if (status == 3) {

                            new CommomDialog(getContext(), R.style.dialog, msg, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("提示").show();

                        } else if (status == 4) {

                            // Status 4 ignores msg and shows a fixed list asking the user to
                            // recheck name, ID number, bank card number and the bank's reserved
                            // phone.
                            new ToastDialog(getContext(), R.style.dialog, "1、请核对姓名是否准确。\n2、请核对身份证号是否准确。\n3、请核对银行卡号是否准确。\n4、请核对银行预留手机号码是否准确。", new ToastDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("提示").show();

                        } else if (status == 1) {

                            // Status 1 is the only outcome that leaves the form: confirming opens
                            // TakePhotoActivity and finishes this screen.
                            new CommomDialog(getContext(), R.style.dialog, msg, new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        Intent jumpIntent = new Intent(VerifiedRegisteredActivity.this, TakePhotoActivity.class);
                                        startActivity(jumpIntent);
                                        finish();
                                    }
                                }
                            }).setTitle("提示").show();

                        }
                    }
                }
            });
        } else if (etName.equals("")) {
            ToastUtil.showToast("姓名为空");
        } else if (etIdCard.equals("")) {
            ToastUtil.showToast("身份证号码为空");
        } else if (!isLegalId(etIdCard)) {
            ToastUtil.showToast(" 身份证号格式不正确");
        } else if (etIdBank.equals("")) {
            ToastUtil.showToast("银行卡号码为空");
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

    /**
     * 身份证号码验证 1、号码的长度 15或18位 ; 2、数字 + 字母的组成 ;
     */
    public static boolean isLegalId(String id) {
        // Uppercasing first lets a lowercase "x" pass as the final character. The pattern accepts
        // either 15 digits, or 17 digits followed by a digit or X; a 16-digit string or an X
        // anywhere but last fails.
        return id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
    }

}
