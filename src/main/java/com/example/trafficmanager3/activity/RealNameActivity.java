/*
 * Collects a bank card number and a phone number for real-name registration and submits them
 * through two chained requests. onCreate builds the views and shows an announcement dialog that
 * any choice simply dismisses. Pressing register stores the caller's "name" extra and the trimmed
 * inputs in fields. Then yldriver runs, and only its success leads addBackId to send the phone,
 * bank id and name. After that second success, the activity either sets RESULT_OK or starts the
 * intent passed under "INTENT", and then finishes.
 */
package com.example.trafficmanager3.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.dialog.AnnouncementDialog;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.mm.opensdk.utils.Log;

public class RealNameActivity extends BaseActivity {


    private EditText mBackNumInput;
    private EditText mPhoneInput;
    /**
     * These three fields are filled on each register press and read later in the yldriver
     * callback, so they carry the input across the asynchronous first request.
     */
    String bankId;
    String phoneId;
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        initView();
        announcement();
    }

    private void announcement() {
        new AnnouncementDialog(this, R.style.dialog, "公告信息", new AnnouncementDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).show();

    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBackNumInput = findViewById(R.id.input_bank_id);
        mPhoneInput = findViewById(R.id.input_phone_id);

        findViewById(R.id.real_name_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = getIntent().getStringExtra("name");
                // Both inputs are only trimmed. Empty values are not rejected here and are sent as
                // they are.
                bankId = mBackNumInput.getText().toString().trim();
                phoneId = mPhoneInput.getText().toString().trim();
                Log.e("userName----------", "" + userName);
                // yldriver must succeed before addBackId is sent. If it fails, the loading overlay
                // is removed and the failure is shown.
                yldriver();
            }
        });
    }

    private void addBackId(String phoneId, String bankId, String userName) {

        Loading.getInstance().loading(getContext());
        NetManager.getInstance().addBackId(phoneId, bankId, userName, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    ToastUtil.showToast("实名认证成功！");
                    // Without a nested intent the caller just gets RESULT_OK.
                    // PenaltySystem_Activity always supplies one, so from there the web page is
                    // started instead.
                    if (getIntent().getParcelableExtra("INTENT") == null) {
                        setResult(RESULT_OK);
                    } else {
                        Intent fine = getIntent().getParcelableExtra("INTENT");
                        // resolveActivity gives null when nothing handles the intent. The intent
                        // is started only when it resolves to a component in this app's own
                        // package, and the screen still finishes otherwise.
                        ComponentName target = fine.resolveActivity(getPackageManager());
                        if (target != null && getPackageName().equals(target.getPackageName())) {
                            // Clears the read and write URI grant flags, so the forwarded intent
                            // grants no URI permissions when this activity starts it.
                            fine.setFlags(fine.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                            startActivity(fine);
                        }
                    }
                    finish();
                } else {
                    // The screen stays open on failure, so the user can correct the input and
                    // press register again.
                    ToastUtil.showToast("实名认证失败！");
                }
            }
        });
    }

    @Override
    public void initData() {

    }


    private void yldriver() {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().yldriver(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // The first overlay is removed before addBackId shows its own, so only one overlay
                // is on screen at a time.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {


                    addBackId(phoneId, bankId, userName);
                } else {
                    ToastUtil.showToast("实名认证失败！");
                }

            }
        });
    }
}
