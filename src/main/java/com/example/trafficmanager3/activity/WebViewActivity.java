/*
 * Configures one web view from the launching intent's extras: title text, optional JavaScript,
 * content source and back-key behaviour. The view is looked up before initData runs, since
 * initData loads into it.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;
import com.example.trafficmanager3.views.TitleView;

/**
 * 应用内浏览器：INTENT_WEB_LOAD_URL 网址或 INTENT_WEB_ASSETS 本地页面，INTENT_WEB_TITLE 标题，
 * INTENT_WEB_MODEL 开启 JavaScript，INTENT_GO_BACK 返回键先回退网页
 */
public class WebViewActivity extends BaseActivity {

    private MyWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setCenterText(getIntent().getStringExtra("INTENT_WEB_TITLE"));
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (MyWebView) findViewById(R.id.web_view);
        initData();
    }

    @Override
    public void initData() {
        if (getIntent().getBooleanExtra("INTENT_WEB_MODEL", false)) {
            // JavaScript stays off by default and is turned on only when the boolean extra is
            // true.
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        // A non-null assets path wins; the remote URL extra is read only when no assets extra was
        // given.
        String assets = getIntent().getStringExtra("INTENT_WEB_ASSETS");
        if (assets != null) {
            mWebView.loadUrl("file:///android_asset/" + assets);
        } else {
            mWebView.loadUrl(getIntent().getStringExtra("INTENT_WEB_LOAD_URL"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history only when the intent asked for it and there is a page to
        // return to; otherwise the screen closes as usual.
        if (getIntent().getBooleanExtra("INTENT_GO_BACK", false) && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
