/*
 * Static about screen whose only behaviour is the title bar's back button, which closes the
 * activity; all content comes from the layout.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.TitleView;

/**
 * 关于我们：应用图标、名称、版本、简介和客服电话
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty and never called from onCreate, since nothing here is loaded at runtime.
     */
    @Override
    public void initData() {

    }
}
