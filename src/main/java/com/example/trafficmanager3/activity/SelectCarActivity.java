/*
 * Lists the user's service cars loaded from the server and routes a tapped car by its status,
 * either to a service page or to a violation-payment flow. It also supports deleting several cars
 * at once. The title bar's right button and a successful delete both call startShowSelect, which
 * flips mIsSelect and shows or hides the delete button and the adapter's check marks. Adding a car
 * goes through AddServiceCarActivity for a result and reloads the list on RESULT_OK. The payment
 * flow checks for a stored login, then fetches driver data before opening the agreement page; a
 * PayResult event with check 1 closes this activity.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.CarsAdapter;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.eventBus.PayResult;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCarActivity extends BaseActivity {

    private static final String TAG = SelectCarActivity.class.getSimpleName();

    private TitleView mTitleView; //标题栏
    private List<Cars> mData; //数据
    private View mDelete; //删除按钮

    private CarsAdapter mAdapter; //适配器

    /**
     * True while the list is in multi-select mode; item taps do nothing then.
     */
    private boolean mIsSelect; //是否展示状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);

        initView();
        initData();
    }

    private void initView() {
        mTitleView = findViewById(R.id.title_view);
        mTitleView.setLeftOnClickListener(new View.OnClickListener() { //左侧事件
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mData stays null until the first successful load, so this branch also covers a
                // failed or still pending request.
                if (mData == null || mData.isEmpty()) ToastUtil.showToast("请先添加车辆");
                else {
                    // mIsSelect still holds the old state here, because startShowSelect flips it
                    // afterwards. Leaving select mode restores the delete icon; entering it shows
                    // the cancel text.
                    if (mIsSelect) {
                        mTitleView.setRightImage(R.mipmap.delete);
                        mTitleView.setRightText("");
                    } else {
                        mTitleView.setRightText(getResources().getString(R.string.cancel));
                        mTitleView.setRightImage(null);
                    }
                    startShowSelect();
                }
            }
        });

        mDelete = findViewById(R.id.delete_car);

        ListView listView = findViewById(R.id.my_car_list);
        mAdapter = new CarsAdapter(getContext());
        mAdapter.setMode(1);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (!mIsSelect) {

                    Cars cars = mData.get(position);

                    // The empty check comes first, so the equals and contains calls below never
                    // run on a null status. "正常" and "逾期未检验" must match exactly to open
                    // CarServiceFiles.
                    if(TextUtils.isEmpty(cars.getCarStatu())){
                        ToastUtil.showToast("当前车辆状态不支持该服务");
                    }else if (cars.getCarStatu().equals("正常") || cars.getCarStatu().equals("逾期未检验")) {
                        //跳转服务
                        Intent intent = new Intent(getContext(), CarServiceFiles.class);
                        intent.putExtra("selectCar", mData.get(position));
                        startActivity(intent);
                    } else if (cars.getCarStatu().contains("违法未处理")) {
                        // Any status containing "违法未处理" goes to the payment flow. Every other
                        // status gets the same toast as an empty one.
                        rulingPay();
                    } else {
                        ToastUtil.showToast("当前车辆状态不支持该服务");
                    }
                }
            }
        });
        findViewById(R.id.add_car).setOnClickListener(new View.OnClickListener() { //添加车辆事件
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AddServiceCarActivity.class);
                // Request code 0 is what onActivityResult checks before reloading the list.
                startActivityForResult(intent, 0);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
            }
        });
    }

    /**
     * Collects the cars whose adapter selection flag is true and sends their IDs to the server as
     * one comma-separated string. The selection keys are read as positions into mData. Nothing is
     * sent when the list is empty or no flag is true.
     */
    private void delete() {
        if (mData == null || mData.size() == 0) return;
        final HashMap<Integer, Boolean> selected = mAdapter.getSelectStatus();
        if (selected.size() == 0) return;
        final List<Cars> delete = new ArrayList<>();
        Set<Integer> keys = selected.keySet();
        for (Integer integer : keys) {
            if (selected.get(integer)) {
                delete.add(mData.get(integer));
            }
        }
        if (delete.size() == 0) return;

        String deleteIDs = "";
        for (Cars car : delete) {
            deleteIDs += car.getId() + ",";
        }
        // Example: IDs 3 and 7 build "3,7,", and cutting the trailing comma gives "3,7".
        if (deleteIDs.endsWith(",")) deleteIDs = deleteIDs.substring(0, deleteIDs.length() - 1);

        LogImpl.getInstance().d(TAG, "--->" + deleteIDs);

        Loading.getInstance().loading(getContext());

        NetManager.getInstance().deleteServiceCars(deleteIDs, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mAdapter.clearSelect();
                    // removeAll uses the same Cars objects collected above, so the entries removed
                    // locally are exactly the ones sent to the server.
                    mData.removeAll(delete);
                    // When select mode is on, this toggle turns it off, hiding the delete button
                    // and clearing the check marks. The title is then set back to the delete icon.
                    startShowSelect();
                    mAdapter.setData(mData);

                    mTitleView.setRightImage(R.mipmap.delete);
                    mTitleView.setRightText("");
                } else {
                    ToastUtil.showToast("删除失败！");
                }
            }
        });
    }


    @Override
    public void initData() {
        // The loading indicator is removed on every result, success or not. On failure mData and
        // the adapter keep their previous contents.
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().getServiceCarList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                    mAdapter.setData(mData);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-car request made with code 0 and confirmed with RESULT_OK triggers a reload
        // of the whole list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            initData();
        }
    }

    private void startShowSelect() {
        // Flipped first so the branches below act on the new mode.
        mIsSelect = !mIsSelect;
        if (mDelete != null) {
            if (mIsSelect) {
                mDelete.setVisibility(View.VISIBLE);
                // The button fades in over 500 ms when select mode starts. Leaving the mode sets
                // it GONE and then runs a fade-out of the same length.
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                mDelete.startAnimation(animation);
            } else {
                mDelete.setVisibility(View.GONE);
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                mDelete.startAnimation(animation);
            }
        }
        if (mIsSelect) mAdapter.showSelect();
        else {
            mAdapter.hindSelect();
            // Clearing selections on exit means the next select mode starts with nothing checked.
            mAdapter.clearSelect();
        }
    }

    private void rulingPay() {
        // Any stored UserInfo row counts as logged in. With no rows the user is sent to
        // LoginActivity and no request is made.
        final List<UserInfo> infos = DBHelper.getInstance().getSession().getUserInfoDao().loadAll();
        if (infos.size() == 0) { //没有登录
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            Loading.getInstance().loading(getContext());
            NetManager.getInstance().getDriver(new NetManager.RequestCallback() {
                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    Loading.getInstance().remove();
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        List<DriverInfo> list = Utils.cast(data);
                        if (list.size() != 0) {

                            // Only the first driver record and the first stored user are used to
                            // fill the agreement extras.
                            DriverInfo info = list.get(0);

                            UserInfo userInfo = infos.get(0);

                            //规章处罚
                            Intent rule = new Intent(getContext(), WebViewActivity.class);
                            rule.putExtra("INTENT_WEB_TITLE", getString(R.string.break_rule_payment));
                            rule.putExtra("INTENT_WEB_MODEL", true);

                            // The WebViewActivity intent is not started here; it is carried inside
                            // the agreement intent under "INTENT", along with the driver and user
                            // fields.
                            Intent agree = new Intent(getContext(), AgreementActivity.class);
                            agree.putExtra("INTENT_WEB_ASSETS", "break_rule_pay.htm");
                            agree.putExtra("INTENT", rule);

                            agree.putExtra("idCard", info.getIdCard());
                            agree.putExtra("fileNum", info.getFileNum());
                            agree.putExtra("phoneNum", userInfo.getPhoneNum());
                            agree.putExtra("name", info.getDriverName());
                            agree.putExtra("idBack", info.getBankId());

                            startActivity(agree);
                        } else {
                            ToastUtil.showToast("需要绑定驾驶证");
                            Intent intent = new Intent(getContext(), AddDriverActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // A failed request is handled like an empty driver list and sends the user
                        // to bind a driver licence. The activity start is skipped if getContext
                        // returns null.
                        ToastUtil.showToast("需要绑定驾驶证");
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), AddDriverActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 接口联动结果响应
     *
     * @param result 接口联动返回值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HttpResultMsg(PayResult result) {

        // Any other check value leaves the activity open.
        if (result.getCheck() == 1) {
            finish();
        }
    }

}
