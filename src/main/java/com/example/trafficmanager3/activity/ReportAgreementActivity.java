/*
 * Shows an agreement page bundled in the app's assets and, when the user taps agree, opens the
 * real-name registration screen. onCreate builds the views first so initData has a web view to
 * load into.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;
import com.example.trafficmanager3.views.TitleView;

/**
 * 违法举报协议：显示 INTENT_WEB_ASSETS 指定的本地页面，同意后进入实名注册
 */
public class ReportAgreementActivity extends BaseActivity {

    private MyWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_agreement_activity);
        initView();
        initData();
    }

    @Override
    public void initData() {
        mWebView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("INTENT_WEB_ASSETS"));
    }

    private void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = (MyWebView) findViewById(R.id.web_view);

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so backing out of registration returns to the
                // agreement.
                startActivity(new Intent(ReportAgreementActivity.this, VerifiedRegisteredActivity.class));
            }
        });
    }
}
