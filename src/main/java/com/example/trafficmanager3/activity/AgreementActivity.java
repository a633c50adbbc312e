/*
 * Shows an agreement web page and, once the user agrees, opens PenaltySystem_Activity with the
 * caller's identity details. initData enables JavaScript, loads the page and copies five intent
 * extras into fields that the agree button later reads.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.smtt.sdk.WebSettings;

public class AgreementActivity extends BaseActivity {

    private MyWebView mWebView;
    private String idCard;
    private String phoneNum;
    private String fileNum;
    private String name;
    private String idBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
        initData();
    }

    @Override
    public void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        mWebView.loadUrl("https://payment.example/break_rule_pay.jsp");

        // Each of these fields is null when the launching intent lacks that extra.
        idCard = getIntent().getStringExtra("idCard");
        fileNum = getIntent().getStringExtra("fileNum");
        phoneNum = getIntent().getStringExtra("phoneNum");
        name = getIntent().getStringExtra("name");
        idBack = getIntent().getStringExtra("idBack");
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = findViewById(R.id.web_view);

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree does nothing unless all three values that form the path are present; name
                // and idBack are passed on even when null.
                if (idCard == null || fileNum == null || phoneNum == null) {
                    return;
                }

                Intent agree = new Intent(AgreementActivity.this, PenaltySystem_Activity.class);
                // Joins the three values into a slash path; for example idCard "A", fileNum "B"
                // and phoneNum "C" give "A/B/C".
                agree.putExtra("url", idCard + "/" + fileNum + "/" + phoneNum);
                agree.putExtra("name", name);
                agree.putExtra("idBack", idBack);
                startActivity(agree);
            }
        });
    }
}
