/*
 * Lists report records from the server page by page in a RecyclerView inside a pull-to-refresh
 * scroll view. initData loads page 1, and each pull-up asks for the next page. Every successful
 * response appends its rows to reportTypeDatas and rebuilds the adapter over the full list.
 * Tapping a row passes its fields as extras to ReportDatilsActivity. The page field is shared by
 * the pull listener and the request callback: it is raised before each request and lowered again
 * when that request fails.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.QueryReportAdapter;
import com.example.trafficmanager3.entity.ReportQuery;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.GsonUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.views.TitleView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ReportRecordingActivity extends BaseActivity implements View.OnClickListener {
    private TitleView title_view;
    private PullToRefreshScrollView pulllto_re;
    private RecyclerView recyclerView_query;
    /**
     * Next page number to request, starting at 1.
     */
    private  int page = 1;
    private QueryReportAdapter queryReportAdapter;

    private String reportType;
    private String reportCar;
    private String reportTime;
    private String reportAddress;
    private String reportState;
    private String report_source;
    private String report_img_01;
    private String report_img_02;
    private String report_img_03;

    /**
     * Every row received so far across all pages; each successful response appends to it.
     */
    List<ReportQuery.RowsBean> reportTypeDatas = new ArrayList<>();

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.report_recording_activity);
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener(this);
        pulllto_re = findViewById(R.id.pullto_refreash);
        intRefreshScrollView();
        initData();
    }

    private void intRefreshScrollView() {
        // BOTH enables pull-down at the top and pull-up at the bottom.
        pulllto_re.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout headLables = pulllto_re.getLoadingLayoutProxy(true, false);
        headLables.setPullLabel("下拉刷新");
        headLables.setRefreshingLabel("正在刷新");
        headLables.setReleaseLabel("松开刷新");
        ILoadingLayout footerLables = pulllto_re.getLoadingLayoutProxy(false, true);
        footerLables.setPullLabel("上拉加载");
        footerLables.setRefreshingLabel("正在载入...");
        footerLables.setReleaseLabel("松开加载更多");

        pulllto_re.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads nothing; it only ends the refresh animation after the delay.
                refreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request so that the callback can lower it again on
                // failure.
                page++;
                queryReportInfoForInterface(String.valueOf(page));
                // This runs before the response arrives, so new rows actually appear through the
                // adapter rebuilt in the callback.
                if (queryReportAdapter != null) {
                    queryReportAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }
        });
    }

    public void refreshComplete() {
        // The indicator closes after a fixed 1000 ms, whether or not the request has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pulllto_re.onRefreshComplete();
            }
        },1000);
    }

    @Override
    public  void  initData() {
        recyclerView_query = findViewById(R.id.query_recyclerView);
        recyclerView_query.setLayoutManager( new   LinearLayoutManager( this ));
        // Loads page 1; the adapter is created only when a response succeeds.
        queryReportInfoForInterface(String.valueOf(page));
    }

    /**
     * The String parameter page shadows the int field, so the failure branch reaches the field
     * through ReportRecordingActivity.this.
     */
    private void queryReportInfoForInterface(String page) {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().queryReportInfoForInterface(  page , new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {

                Loading.getInstance().remove();

                if (errorCode == NetConstants.NetErrorCode. ERROR_SUCCESS ) {
                    // data is parsed as JSON into a ReportQuery, and its rows are appended in
                    // order to the accumulated list.
                    ReportQuery reportQuery = GsonUtils.fromJson(data.toString(), ReportQuery.class);
                    for ( int i = 0 ; i < reportQuery.getRows().size(); i++) {
                        reportTypeDatas.add(reportQuery.getRows().get(i));
                        Log. e( "datas===" , "" +reportTypeDatas) ;
                    }

                    // Each success replaces the old adapter with a new one over the whole
                    // accumulated list, and the click listener is registered on it again.
                    queryReportAdapter = new QueryReportAdapter( reportTypeDatas) ;
                    recyclerView_query.setAdapter(queryReportAdapter);

                    //点击条目进入到举报明细界面
                    queryReportAdapter.buttonSetOnclick( new QueryReportAdapter.ButtonInterface() {
                        @Override
                        public void onclick(View view, int position) {

                            // Fields of the tapped row are copied into the activity fields and
                            // sent on as extras, under the keys that ReportDatilsActivity.initData
                            // reads.
                            reportType = reportTypeDatas.get(position).getWFXW_NAME() ;
                            reportCar = reportTypeDatas.get(position).getPLAT_TEXT();
                            reportTime =reportTypeDatas.get(position).getILLT_TIME();
                            reportAddress = reportTypeDatas.get(position).getILLT_ADDRESS();
                            reportState = reportTypeDatas.get(position).getILLT_STATE_NAME();
                            report_img_01 = reportTypeDatas.get(position).getILLT_PIC1();
                            report_img_02 = reportTypeDatas.get(position).getILLT_PIC2();
                            report_img_03 = reportTypeDatas.get(position).getILLT_PIC3();
                            report_source=reportTypeDatas.get(position).getINFO_SOURCE();

                            Intent intent = new Intent( ReportRecordingActivity.this, ReportDatilsActivity.class) ;
                            Bundle bundle = new Bundle() ;
                            bundle.putSerializable( "reportType" ,  reportType) ;
                            bundle.putSerializable( "reportCar" ,  reportCar) ;
                            bundle.putSerializable( "reportTime" ,  reportTime) ;
                            bundle.putSerializable( "reportAddress" ,  reportAddress) ;
                            bundle.putSerializable( "reportState" ,  reportState) ;
                            bundle.putSerializable( "report_img_01" ,  report_img_01) ;
                            bundle.putSerializable( "report_img_02" ,  report_img_02) ;
                            bundle.putSerializable( "report_img_03" ,  report_img_03) ;
                            bundle.putSerializable( "report_source" ,  report_source) ;

                            intent.putExtras(bundle) ;
                            startActivity(intent);
                        }
                    });
                } else {
                    // A failed page is asked for again by the next pull.
                    ReportRecordingActivity.this.page--;
                }
            }
        });
    }

    @Override
    public  void  onClick(View v) {
        switch (v.getId()){
            // The listener sits on the whole title view, so a tap anywhere on it closes the
            // screen.
            case R.id. title_view:
                finish();
                break;
        }
    }

}
