/*
 * Shows one order, fetched by the code in the orderId extra, and lets the user act on it. onCreate
 * wires the buttons in initView, then initData requests the order. Its callback stores the reply
 * in mDetail, and inflateData fills the text views and shows or hides the appraisal, break and pay
 * sections by status. mDetail stays null until that first reply, yet the navigate and pay buttons
 * read it. Submitting an appraisal calls initData again so the screen redraws from a fresh reply,
 * and a PayResult event either closes the screen or moves on to car selection.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.OrderDetail;
import com.example.trafficmanager3.entity.eventBus.PayResult;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.ArgumentSelect;
import com.example.trafficmanager3.views.ArgumentStarSelect;
import com.example.trafficmanager3.views.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderDetailActivity extends BaseActivity{

    /**
     * Bound once in initView and written afterwards only by inflateData.
     */
    private TextView mOrderStatus,mOrderId,mOrderDate,mCheckDate,mCheckStation,mOrderPriceTotal,mBreakPrice,mBreakDetail,mPlantNum;
    private String mOrderCode;
    /**
     * Null until the first successful orderDetail reply, and replaced by each later one.
     */
    private OrderDetail mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        initView();
        initData();
    }

    private void initView(){
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.custom_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself, so it does not rely on the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mOrderStatus = findViewById(R.id.order_status);
        mOrderId = findViewById(R.id.order_id);
        mOrderDate = findViewById(R.id.order_date);
        mCheckDate = findViewById(R.id.check_date);
        mCheckStation = findViewById(R.id.check_station);
        mOrderPriceTotal = findViewById(R.id.order_price_total);
        mBreakPrice = findViewById(R.id.break_price);
        mBreakDetail = findViewById(R.id.break_detail);
        mPlantNum = findViewById(R.id.plant_num);
        findViewById(R.id.navi_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavi();
            }
        });
        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five tag toggles and the star bar are looked up at click time, so their
                // state is read as it stands when the user submits.
                ArgumentSelect select1 = findViewById(R.id.argument_1);
                ArgumentSelect select2 = findViewById(R.id.argument_2);
                ArgumentSelect select3 = findViewById(R.id.argument_3);
                ArgumentSelect select4 = findViewById(R.id.argument_4);
                ArgumentSelect select5 = findViewById(R.id.argument_5);
                ArgumentStarSelect starSelect = findViewById(R.id.argument_star);
                int grade = starSelect.getGrade();
                // Chosen tag texts are joined in order with no separator. With tags 1 and 3
                // chosen, submit is text1 followed directly by text3. With none chosen, it stays
                // an empty string.
                String submit = "";
                if(select1.isSelect()){
                    submit += select1.getText().toString();
                }
                if(select2.isSelect()){
                    submit += select2.getText().toString();
                }
                if(select3.isSelect()){
                    submit += select3.getText().toString();
                }
                if(select4.isSelect()){
                    submit += select4.getText().toString();
                }
                if(select5.isSelect()){
                    submit += select5.getText().toString();
                }
                // The spinner is removed in the callback whatever the result. On failure nothing
                // else happens and the form keeps its choices.
                Loading.getInstance().loading(getContext());
                // The grade goes as its decimal string, so a grade of 4 is sent as "4", with a
                // fixed "1" as the last argument.
                NetManager.getInstance().orderAppraise(mOrderCode, String.valueOf(grade), submit, "1", new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        Loading.getInstance().remove();
                        if(errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS){
                            // Reloading instead of editing mDetail lets inflateData reset the
                            // status text and every section's visibility from the server's reply.
                            initData();
                        }
                    }
                });
            }
        });
        findViewById(R.id.go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("plateNum", mDetail.getPlateNum());
                intent.putExtra("date", mDetail.getCreatTimeStr());
                // The total cost travels as a string made by String.valueOf, not as a number.
                intent.putExtra("price", String.valueOf(mDetail.getTotalCost()));
                intent.putExtra("orderCode", mDetail.getOrderCode());
                startActivity(intent);
            }
        });
    }

    private void startNavi(){
        // Nothing to navigate to until the order detail has arrived.
        if (mDetail == null) {
            return;
        }
        // NaviPlanActivity reads these with getDoubleExtra and treats a 0 in either one as no
        // destination, showing its marker map instead of routing.
        Intent intent = new Intent(getContext(), NaviPlanActivity.class);
        intent.putExtra("latitude", mDetail.getLatitude());
        intent.putExtra("longitude", mDetail.getLongitude());
        startActivity(intent);
    }

    @Override
    public void initData() {
        // orderId is reread from the launching intent on every call, so a reload after an
        // appraisal asks for the same order.
        Loading.getInstance().loading(this);
        mOrderCode = getIntent().getStringExtra("orderId");
        NetManager.getInstance().orderDetail(mOrderCode, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                // On failure the spinner goes, but mDetail and the views keep their previous
                // values.
                if(errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS){
                    mDetail = Utils.cast(data);
                    inflateData(mDetail);
                }
            }
        });
    }

    /**
     * A null status skips the label and all three section toggles, leaving them as they were. A
     * status outside 1 to 9 leaves the label unchanged but still hides all three sections.
     */
    private void inflateData(OrderDetail detail){
        //切换界面
        if(detail.getOrderStatus() != null){
            switch (detail.getOrderStatus()){
                case 1:
                    mOrderStatus.setText("待支付");
                    break;
                case 2:
                    mOrderStatus.setText("支付完成");
                    break;
                case 3:
                    mOrderStatus.setText("处理中");
                    break;
                case 4:
                    mOrderStatus.setText("退款中");
                    break;
                case 5:
                    mOrderStatus.setText("派单中");
                    break;
                case 6:
                    mOrderStatus.setText("服务完成待评价");
                    break;
                case 7:
                    mOrderStatus.setText("付款完成已评价");
                    break;
                case 8:
                    mOrderStatus.setText("退款完成");
                    break;
                case 9:
                    mOrderStatus.setText("订单失效");
                    break;
            }
            // Worked case: status 6 shows the appraisal panel and hides the break panel and pay
            // button. Status 8 shows the break panel with the operating fee and mark. Status 1
            // shows only the pay button.
            if(detail.getOrderStatus() == 6){
                findViewById(R.id.appraise_parent).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.appraise_parent).setVisibility(View.GONE);
            }
            if(detail.getOrderStatus() == 8){
                findViewById(R.id.break_parent).setVisibility(View.VISIBLE);
                mBreakPrice.setText(detail.getOperatFee());
                mBreakDetail.setText(detail.getMark());
            }else{
                findViewById(R.id.break_parent).setVisibility(View.GONE);
            }
            if(detail.getOrderStatus() == 1){
                findViewById(R.id.go_pay).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.go_pay).setVisibility(View.GONE);
            }
        }
        mOrderId.setText(detail.getOrderCode());
        mOrderDate.setText(detail.getCreatTimeStr());
        mCheckDate.setText(detail.getReservationTime());
        // The price text is the total cost with a currency suffix appended by string
        // concatenation.
        mOrderPriceTotal.setText(detail.getTotalCost() + "元");
        mPlantNum.setText(detail.getPlateNum());
        mCheckStation.setText(detail.getStationName());
    }

    /**
     * Delivered on the main thread because it finishes this activity and may start another one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HttpResultMsg(PayResult result){
        // A check of 1 just closes this screen. Any other value opens SelectCarActivity first,
        // then closes.
        if(result.getCheck() == 1){
            finish();
        }else{
            Intent intent = new Intent(getContext(), SelectCarActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
