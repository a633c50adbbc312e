/*
 * Shows one report's details, received as intent extras, with its three images in a three-column
 * grid. Tapping an image opens a pager screen with every image path and the tapped position.
 * onCreate must call initData before setting the texts, because initData copies the extras into
 * the fields those texts read.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.JubaoDatils_RecycleView_Adapter;
import com.example.trafficmanager3.views.TitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportDatilsActivity extends BaseActivity implements View.OnClickListener {
    private TitleView title_view;
    private TextView reportType;
    private TextView reportAddress;
    private TextView reportState;
    private TextView reportCar;
    private TextView reportTime;
    private TextView reportSource;

    /**
     * Copies of the intent extras, filled by initData; each one is null when its extra is absent.
     */
    private String reportType2 ;
    private String reportCar2 ;
    private String reportTime2 ;
    private String reportAddress2 ;
    private String reportState2 ;
    private String report_source ;
    private String report_img_012 ;
    private String report_img_022 ;
    private String report_img_032 ;

    private RecyclerView mRecycleView;
    List<String> filePathList = new   ArrayList<String>();
    private JubaoDatils_RecycleView_Adapter recycleView_adapter;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.report_datils_activity);
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener( this );

        reportType = findViewById(R.id.report_type);
        reportCar = findViewById(R.id.report_car);
        reportTime = findViewById(R.id.report_time);
        reportAddress = findViewById(R.id.report_address);
        reportState = findViewById(R.id.report_state);
        reportSource = findViewById(R.id.report_source);

        initData();

        reportType.setText(reportType2);
        reportCar.setText( "举报车牌：" +reportCar2);

        // 去掉空格后每10个字符插入一个空格
        StringBuilder str = new StringBuilder(reportTime2.replace(" " ,"")) ;
        // Spaces are inserted from the last position back toward the start, so earlier indexes
        // stay valid. For 18 characters i is 1 and one space goes in at index 10. For 20
        // characters j is 0, so i drops to 1 and no space is added at the very end.
        int i = str.length() / 10 ;
        int j = str.length() % 10 ;
        if (j == 0) {
            i = i - 1 ;
        }
        for (; i>0 ; i--) {
            str = str.insert(i*10 , " ") ;
        }
        reportTime.setText( "举报时间：" +str );
        reportAddress.setText(reportAddress2);
        reportState.setText(reportState2);
        reportSource.setText(report_source);

     //RecycleerView数据初始化
        filePathList = new   ArrayList<String>();
        // The list always has three entries in extra order, even when some paths are null.
        filePathList.add(report_img_012);
        filePathList.add(report_img_022);
        filePathList.add(report_img_032);

      //RecycleerView展示
        mRecycleView = findViewById(R.id.mRecycleview);
        recycleView_adapter = new JubaoDatils_RecycleView_Adapter( this, filePathList  );

        mRecycleView.setAdapter(recycleView_adapter);
        // Three columns, one for each image slot.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( this , 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(gridLayoutManager);

        //初始化后，要注册接口
        recycleView_adapter.buttonSetOnclick( new JubaoDatils_RecycleView_Adapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                Intent intent = new Intent( ReportDatilsActivity. this, ViewPagerJuBaoDatilsActivity.class) ;
                Bundle bundle = new Bundle() ;
                // The pager gets the whole list plus the tapped index under "id", boxed as an
                // Integer.
                bundle.putSerializable( "filePath",  (Serializable) filePathList ) ;
                bundle.putSerializable( "id",   position) ;
                intent.putExtras(bundle) ;
                startActivity(intent);
            }
        });
    }
    @Override
    public  void  initData() {
        // These keys must match the ones the sending screen puts in the bundle; Strings stored
        // with putSerializable read back through getStringExtra.
        Intent intent=getIntent();
        reportType2= intent.getStringExtra( "reportType" );
        reportCar2=intent.getStringExtra( "reportCar" );
        reportTime2=intent.getStringExtra( "reportTime" );
        reportAddress2=intent.getStringExtra( "reportAddress" );
        reportState2=intent.getStringExtra( "reportState" );
        report_img_012 = intent.getStringExtra( "report_img_01");
        report_img_022 = intent.getStringExtra( "report_img_02" );
        report_img_032 = intent.getStringExtra( "report_img_03" );
        report_source = intent.getStringExtra( "report_source" );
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
