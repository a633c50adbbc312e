/*
 * Shows the user's points and today's sign-in state, lets the user sign in once, and lists flow
 * packages that can be bought with points in a grid. onCreate finds the views first, then initData
 * starts two independent requests whose callbacks fill those views. The package request uses the
 * first stored user's phone number to pick a number type. mStatus and mGradeCount are written by
 * the sign-in info callback and then read or updated by the sign-in and exchange callbacks. Both
 * of those success paths post a MainEvent so another screen can refresh, and the grid height is
 * set by hand once package data arrives.
 */
package com.example.trafficmanager3.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.ShopAdapter;
import com.example.trafficmanager3.entity.FlowInfo;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.DeviceUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    private TextView mGrade;
    /**
     * Numeric copy of the points shown in mGrade, so sign-in and exchange can update the text
     * without another request; it stays 0 until the sign-in info parses as a number.
     */
    private int mGradeCount = 0;

    private View mParent;
    private TextView mRegister;

    /**
     * Sign-in state from the server, where "1" means signed in today. It is null until
     * getRegisterInfo succeeds, which keeps onClick from signing in before the state is known.
     */
    private String mStatus;

    private TextView mHint;

    private ShopAdapter mAdapter;

    private GridView mGrid;

    private List<FlowInfo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        // Views must be found before initData, because its callbacks write straight into mGrade,
        // mRegister, mHint and mGrid.
        initView();

        initData();
    }

    @Override
    public void initData() {
        //获取签到信息
        getRegisterInfo();
        //获取流量套餐
        getPackageInfo();
    }

    private void getPackageInfo() {

        // Each branch below removes the indicator; in the request branch that happens only once
        // the callback runs.
        Loading.getInstance().loading(getContext());

        // Only the first stored user is used. With no stored user, nothing is requested and the
        // loading indicator goes at once.
        List<UserInfo> infos = DBHelper.getInstance().getSession().getUserInfoDao().loadAll();
        if (infos.size() != 0) {
            UserInfo info = infos.get(0);

            String phoneNum = info.getPhoneNum();

            int type = Utils.getPhoneType(phoneNum);

            // -1：未知号段，4：卫星通讯
            if (type != -1 && type != 4) {
                // The adapter is set before the request, so a failed request leaves an empty grid
                // rather than a grid without an adapter.
                mAdapter = new ShopAdapter(getContext(), type);
                mGrid.setAdapter(mAdapter);
                NetManager.getInstance().getFlowInfo(type, new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {

                        Loading.getInstance().remove();

                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            mData = Utils.cast(data);
                            mAdapter.setData(mData);
                            // The height is recomputed after the data is set, because the number
                            // of rows only becomes known here.
                            setListViewHeightBasedOnChildren(mGrid);
                        }
                    }
                });

            } else {
                Loading.getInstance().remove();
                // Stays empty when reading the subscriber ID throws, and an empty value skips the
                // prefix check.
                String subscriberId = "";
                try {
                    subscriberId = DeviceUtils.getSubscriberId(getContext());
                } catch (Exception e) {
                    ToastUtil.showToast("需要获取读取手机状态的权限！");
                }
                if (!TextUtils.isEmpty(subscriberId)) {
                    // A matching prefix overwrites type with 1, 2 or 3; otherwise type keeps the
                    // value returned by getPhoneType.
                    if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                        // 中国移动
                        type = 1;
                    } else if (subscriberId.startsWith("46001")) {
                        // 中国联通
                        type = 2;
                    } else if (subscriberId.startsWith("46003")) {
                        // 中国电信
                        type = 3;
                    }
                }
                // Only a type still equal to -1 at this point gets the upgrade message; any other
                // value gets the satellite message.
                if (type == -1) {
                    ToastUtil.showToast("请升级APP，否则无法正常兑换流量！");
                } else {
                    ToastUtil.showToast("您的号码属于卫星通讯，无法进行流量兑换！");
                }
            }
        } else {
            Loading.getInstance().remove();
        }
    }

    private void getRegisterInfo() {
        NetManager.getInstance().getRegisterInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // Expects exactly two params, the points as a string and then the sign-in status;
                // any other count leaves every view unchanged.
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS && params.length == 2) {
                    String integral = params[0];
                    mGrade.setText(integral);

                    mStatus = params[1];

                    // endsWith called on the literal is true when mStatus is "1" or empty, so the
                    // signed-in label and hint appear only for those values.
                    if ("1".endsWith(mStatus)) {
                        //已签到
                        mRegister.setText("已签到");
                        mHint.setText("今日获得10积分");

                    } else {
                        mRegister.setText("签到");
                    }

                    try {
                        // On a non-numeric string the text still shows the raw value, while
                        // mGradeCount keeps its previous number.
                        mGradeCount = Integer.parseInt(integral);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initView() {

        mParent = findViewById(R.id.register_one_parent);

        TitleView titleView = findViewById(R.id.title_view);

        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGrade = findViewById(R.id.integral_count);
        mRegister = findViewById(R.id.register_one);
        mRegister.setOnClickListener(this);

        mHint = findViewById(R.id.register_text_hint);

        mGrid = findViewById(R.id.shop_grid);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the adapter item at the tapped position straight to the exchange request.
                replaceMeal(mAdapter.getItem(position));
            }
        });
    }

    /**
     * 兑换详细子类套餐
     */
    private void replaceMeal(final FlowInfo item) {
        // The indicator stays up until the exchange callback removes it, on success and on
        // failure.
        Loading.getInstance().loading(getContext());

        NetManager.getInstance().flowExchange(item.getId(), new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();

                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // The cost is subtracted locally without asking the server again: with 120
                    // points and an item costing 50, the text shows 70.
                    mGradeCount = mGradeCount - item.getIntegral();
                    mGrade.setText(String.valueOf(mGradeCount));

                    final Dialog dialog = new Dialog(getContext(), R.style.DialogStyle);
                    View meal = View.inflate(getContext(), R.layout.include_dialog_choose_success, null);
                    meal.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(meal);

                    // Both ways of cancelling are turned off, so only the ok button closes the
                    // dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    dialog.show();

                    //通知
                    MainEvent event = new MainEvent();
                    event.setType(MainEvent.TYPE_NOTIFY_USER_CENTER);
                    // Posted after the dialog is shown so that screens displaying the user's
                    // points can refresh.
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtil.showToast("兑换失败！");
                }
            }
        });

    }

    /**
     * Sizes the grid to its full content so every row shows without the grid scrolling on its own.
     * Rows are counted as groups of col items; for 7 items the loop visits 0, 3 and 6, so the
     * height is three item heights plus three gaps.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int col = 3;

        for (int i = 0, len = listAdapter.getCount(); i < len; i += col) { // listAdapter.getCount()返回数据项的数目
            // Only the first item of each row is measured, so all items in a row are taken to
            // share its height; measure(0, 0) passes unspecified specs and yields the item's
            // natural size.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();

            // The 24dp gap per row is converted to pixels so it adds up with getMeasuredHeight.
            totalHeight += ScreenUtils.dip2px(getContext(), 24);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_one:
                // Taps before the status arrives, or after the user has signed in, do nothing.
                if (!TextUtils.isEmpty(mStatus) && !"1".endsWith(mStatus)) {
                    //未签到
                    registerOne();
                }

                break;
            default:
                break;
        }
    }


    private void registerOne() {

        Loading.getInstance().loading(getContext());

        NetManager.getInstance().registerOne(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {

                Loading.getInstance().remove();

                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // Setting "1" here makes any later tap in onClick do nothing.
                    mStatus = "1";
                    // The response data is the new point total, which replaces mGradeCount rather
                    // than being added to it.
                    mGradeCount = (Integer) Utils.cast(data);

                    mGrade.setText(String.valueOf(mGradeCount));

                    mRegister.setText("已签到");
                    mHint.setText("今日获得10积分");

                    //通知

                    MainEvent event = new MainEvent();
                    event.setType(MainEvent.TYPE_NOTIFY_USER_CENTER);
                    EventBus.getDefault().post(event);
                }
            }
        });

    }

}
