/*
 * Lists restriction entries from the server and shows their overall date range in a header. On a
 * successful response the list goes to the adapter. The header is then built from the first and
 * last entries' dates, re-formatted for display. A failed request changes nothing.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.LimitAdapter;
import com.example.trafficmanager3.entity.LimitInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LimitListActivity extends BaseActivity {
    private LimitAdapter mAdapter;
    private TextView mTime;
    /**
     * Holds the last successful response; it is replaced as a whole on each success.
     */
    private ArrayList<LimitInfo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit);
        initView();
        initData();
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTime = findViewById(R.id.start_end_time);
        ListView listView = findViewById(R.id.limit_list);
        mAdapter = new LimitAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The header range comes from the first and last entries, so the list is expected to be
        // in date order. An empty list leaves the header empty.
        NetManager.getInstance().getLimitList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // The adapter gets the new list before the empty check, so an empty response
                    // clears the rows while leaving the earlier header text.
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);
                    if (mData.isEmpty()) {
                        return;
                    }
                    // Entry times are parsed as year-month-day with a hyphen between each part,
                    // and the parse fails if an entry's time does not match.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Date start = format.parse(mData.get(0).getTime());
                        Date end = format.parse(mData.get(mData.size() - 1).getTime());
                        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                        // The header shows the start's year, month and day, then "至" with only the
                        // end's month and day, so the end year never appears.
                        SimpleDateFormat newFormat2 = new SimpleDateFormat("至MM月dd日", Locale.getDefault());
                        String show = newFormat.format(start);
                        show += newFormat2.format(end);
                        mTime.setText(show);
                    } catch (ParseException e) {
                        // If either date fails to parse, the stack trace is printed and the header
                        // keeps its previous text; the list is still shown.
                        e.printStackTrace();
                    }

                }
            }
        });

    }
}
