/*
 * Shows the user's bonus payout records, page by page, in a RecyclerView inside a pull-to-refresh
 * scroll view. initData requests page 1, and each pull-up raises page and requests that page.
 * Every successful response appends its records to bonusPymentdatas and sets a new adapter over
 * the whole accumulated list. Pulling down only closes the refresh indicator after a delay, and
 * tapping the title bar closes the screen.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.BonusPaymentAdapter;
import com.example.trafficmanager3.entity.BonusPymentBean;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.GsonUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class BonusPaymentActivity extends BaseActivity implements View.OnClickListener{

    private TitleView title_view;
    private RecyclerView bonusRecyclerView;
    private BonusPaymentAdapter bonusPaymentAdapter;
    /**
     * The last page requested, starting at 1. It is changed by the pull-up handler and by the
     * failure branch of the request callback.
     */
    private int page = 1;
    private PullToRefreshScrollView pulllto_re;

    /**
     * Every record received so far. The list is never cleared, so pages accumulate in the order
     * their responses arrive.
     */
    List<BonusPymentBean.MsgBean> bonusPymentdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_payment_activity);
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener(this);
        pulllto_re = findViewById(R.id.pullto_refreash);
        intRefreshScrollView();
        initData();
    }
    private void intRefreshScrollView() {
        // BOTH turns on the pull-down header and the pull-up footer, whose labels are set below.
        pulllto_re.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout headLables = pulllto_re.getLoadingLayoutProxy(true, false);
        headLables.setPullLabel("下拉刷新");// 刚下拉时显示标签
        headLables.setRefreshingLabel("正在刷新");
        headLables.setReleaseLabel("松开刷新");// 下来到一定距离时显示标签
        ILoadingLayout footerLables = pulllto_re.getLoadingLayoutProxy(false, true);
        footerLables.setPullLabel("上拉加载");// 刚上拉时显示标签
        footerLables.setRefreshingLabel("正在载入...");
        footerLables.setReleaseLabel("松开加载更多");// 上拉到一定距离时显示标签

        //设置刷新监听
        pulllto_re.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page advances before the request returns, and steps back when the request
                // fails, so the next pull asks for the same page again.
                page++;
                queryMyRUserbill(String.valueOf(page));
                // The adapter stays null until the first successful response. This notify runs
                // right after the request is sent, before any new records arrive.
                if (bonusPaymentAdapter != null) {
                    bonusPaymentAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }
        });
    }
    /**
     * 刷新完成
     */
    public void refreshComplete() {
        // The indicator is closed 1000 ms later through a Handler, whether or not the request has
        // finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pulllto_re.onRefreshComplete();
            }
        }, 1000);
    }
    @Override
    public void initData() {
        bonusRecyclerView = findViewById(R.id.bonus_recyclerView);
        bonusRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        queryMyRUserbill(String.valueOf(page));

    }

    private void queryMyRUserbill(String page) {
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().queryMyRUserbill(page, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // The body is read twice: as a JSON object for its "total" field, and through
                    // GsonUtils into BonusPymentBean for the "msg" records.
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    String total = jsonObject.getString("total");
                    // A total of "0" only shows a toast. The records are still parsed and an
                    // adapter is still set.
                    if (total.equals("0")){
                        ToastUtil.showToast("没有奖金发放记录!");
                    }
                    BonusPymentBean bonusPymentBean = GsonUtils.fromJson(data.toString(), BonusPymentBean.class);
                    for (int i = 0; i < bonusPymentBean.getMsg().size(); i++) {
                        bonusPymentdatas.add(bonusPymentBean.getMsg().get(i));
                    }
                    // Each success replaces the adapter with a new one over the shared list, so
                    // the view shows every page loaded so far.
                    bonusPaymentAdapter = new BonusPaymentAdapter(bonusPymentdatas);
                    bonusRecyclerView.setAdapter(bonusPaymentAdapter);
                } else {
                    BonusPaymentActivity.this.page--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title view's id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.title_view:
                finish();
                break;
            default:
                break;
        }
    }
}
