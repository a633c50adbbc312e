/*
 * Offers three buttons that each open WebViewActivity on a different route of one mobile web page,
 * appending the "url" extra this activity was started with. The second button checks the "idBack"
 * extra first. When that extra is empty, it starts RealNameActivity and hands it the prepared web
 * intent, so the page opens only after real-name registration succeeds. The title bar's left
 * control closes the screen.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;
import com.example.trafficmanager3.views.TitleView;
import com.tencent.mm.opensdk.utils.Log;

public class PenaltySystem_Activity extends AppCompatActivity implements View.OnClickListener {

    private Button ben_che;
    private Button fei_ben_che;
    private Button bujifen;
    private MyWebView mWebView;
    /**
     * Rebuilt on every button press from the route for that button plus the caller's "url" extra,
     * so it only holds the last address opened.
     */
    private String url;
    /**
     * Read again on each press of the second button. A null or empty value sends the user through
     * RealNameActivity before the web page.
     */
    private String idBack;
    private String name;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.penalty_system_activity);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ben_che = findViewById(R.id.ben_che);
        ben_che.setOnClickListener(this);
        fei_ben_che = findViewById(R.id.fei_ben_che);
        fei_ben_che.setOnClickListener(this);
        bujifen = findViewById(R.id.bujifen);
        bujifen.setOnClickListener(this);
        mWebView = findViewById(R.id.web_view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ben_che: {
                // String concatenation turns a missing "url" extra into the text "null" at the end
                // of the address rather than failing.
                url = "https://traffic.example:8443/TmssWebsite/mobile/index.html#fine/" + getIntent().getStringExtra("url");
                Log.e("网络网络", "" + url);
                // All three buttons build the web intent with the same three extra keys and differ
                // only in the route and the title.
                Intent fine2 = new Intent(this, WebViewActivity.class);
                fine2.putExtra("INTENT_WEB_LOAD_URL", url);
                fine2.putExtra("INTENT_WEB_TITLE", "交通违法罚款缴纳");
                fine2.putExtra("INTENT_WEB_MODEL", true);
                startActivity(fine2);
                break;
            }

            case R.id.fei_ben_che:

                idBack = getIntent().getStringExtra("idBack");
                // TextUtils.isEmpty is true for both null and "", so both cases take the
                // registration path.
                if (TextUtils.isEmpty(idBack)) {
                    // Real-name registration first; it opens the web page afterwards
                    name = getIntent().getStringExtra("name");
                    Intent fine = new Intent(this, RealNameActivity.class);
                    // RealNameActivity reads "name" when its register button is pressed and sends
                    // it with the bank and phone numbers.
                    fine.putExtra("name", name);

                    url = "https://traffic.example:8443/TmssWebsite/mobile/index.html#judge/" + getIntent().getStringExtra("url");
                    Log.e("网络网络", "" + url);
                    Intent fine2 = new Intent(this, WebViewActivity.class);
                    fine2.putExtra("INTENT_WEB_LOAD_URL", url);
                    fine2.putExtra("INTENT_WEB_TITLE", "机动车违法自助裁决");
                    fine2.putExtra("INTENT_WEB_MODEL", true);
                    // The web intent travels as a Parcelable extra under "INTENT".
                    // RealNameActivity.addBackId reads that key and starts it only after its
                    // request succeeds.
                    fine.putExtra("INTENT", fine2);
                    // Only the registration screen starts here. The judgment page is not opened
                    // directly on this path.
                    startActivity(fine);
                } else {
                    url = "https://traffic.example:8443/TmssWebsite/mobile/index.html#judge/" + getIntent().getStringExtra("url");
                    Log.e("网络网络", "" + url);
                    Intent fine2 = new Intent(this, WebViewActivity.class);
                    fine2.putExtra("INTENT_WEB_LOAD_URL", url);
                    fine2.putExtra("INTENT_WEB_TITLE", "机动车违法自助裁决");
                    fine2.putExtra("INTENT_WEB_MODEL", true);
                    startActivity(fine2);
                }
                break;
            case R.id.bujifen:
                url = "https://traffic.example:8443/TmssWebsite/mobile/index.html#query/" + getIntent().getStringExtra("url");
                Log.e("网络网络", "" + url);
                Intent fine3 = new Intent(this, WebViewActivity.class);
                fine3.putExtra("INTENT_WEB_LOAD_URL", url);
                fine3.putExtra("INTENT_WEB_TITLE", "交通违法缴纳记录查询");
                fine3.putExtra("INTENT_WEB_MODEL", true);
                startActivity(fine3);
                break;

        }

    }
}
