/*
 * Opens a traffic life web page from a single entry in this service menu. It passes the page
 * address, a title and a go-back flag to WebViewActivity, then closes itself.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.TitleView;

public class FPeopleService extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpeople_service);
        initView();
    }

    @Override
    public void initData() {

    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.traffic_life_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent life = new Intent(getContext(), WebViewActivity.class);
                // WebViewActivity reads these three extras by key: the URL to load, the title
                // text, and whether going back is allowed.
                life.putExtra("INTENT_WEB_LOAD_URL",
                        "https://service.example/lifKeysFirst.do");
                life.putExtra("INTENT_WEB_TITLE",
                        getString(R.string.traffic_life_baidu));
                life.putExtra("INTENT_GO_BACK", true);
                startActivity(life);
                // Finishing right after starting the web page takes this menu off the back stack,
                // so going back from the web view skips it.
                finish();
            }
        });
    }
}
