/*
 * Shows six notification switches, loads their on/off states from the server, tracks the user's
 * changes and sends them back when the screen is left. The states live in mStatus, one slot per
 * switch in a fixed order. initData fills mStatus and turns on the switches whose state is 1.
 * onChange rewrites a slot on each toggle. update sends the array as one comma-separated string,
 * and only after the load has succeeded.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.SwitchButton;
import com.example.trafficmanager3.views.TitleView;

import java.util.Arrays;

public class NotifyChangeActivity extends BaseActivity implements SwitchButton.onChangClickListener {

    private static final String TAG = NotifyChangeActivity.class.getSimpleName();
    private SwitchButton propagateNotify;
    private SwitchButton limitNumber;
    private SwitchButton breakRule;
    private SwitchButton checkCar;
    private SwitchButton driverDate;
    private SwitchButton earlyWarning;
    /**
     * One slot per switch, in the order propagateNotify, limitNumber, breakRule, checkCar,
     * driverDate, earlyWarning; 1 means enabled and 0 disabled.
     */
    private int[] mStatus = new int[6];
    /** Whether mStatus holds the server's states; until then leaving sends nothing. */
    private boolean mLoaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_change);
        initView();
        initData();
    }

    @Override
    public void initData() {
        // On success, the six server keys are copied into mStatus in the same slot order that
        // onChange and update use; on any other error code nothing changes and mLoaded stays
        // false.
        NetManager.getInstance().getPushInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    JSONObject jsonObject = Utils.cast(data);
                    mStatus[0] = jsonObject.getInteger("publicityTips");
                    mStatus[1] = jsonObject.getInteger("limitNumRemind");
                    mStatus[2] = jsonObject.getInteger("violationRemind");
                    mStatus[3] = jsonObject.getInteger("carDetectExpire");
                    mStatus[4] = jsonObject.getInteger("driverReminder");
                    mStatus[5] = jsonObject.getInteger("warningPrompt");
                    // Set before the switches are updated, so any later leave of the screen sends
                    // these values.
                    mLoaded = true;
                    // Only a state of exactly 1 turns a switch on; other values leave it as the
                    // layout created it, while the raw value is still kept in mStatus.
                    if (mStatus[0] == 1) {
                        propagateNotify.setChange(true);
                    }
                    if (mStatus[1] == 1) {
                        limitNumber.setChange(true);
                    }
                    if (mStatus[2] == 1) {
                        breakRule.setChange(true);
                    }
                    if (mStatus[3] == 1) {
                        checkCar.setChange(true);
                    }
                    if (mStatus[4] == 1) {
                        driverDate.setChange(true);
                    }
                    if (mStatus[5] == 1) {
                        earlyWarning.setChange(true);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, but update still runs and its request is sent from
        // the finishing activity.
        super.onBackPressed();
        update();
    }

    private void update() {
        if (!mLoaded) {
            return;
        }
        // "[0, 1, ...]" -> "0,1,..." : comma-separated switch states without brackets
        LogImpl.getInstance().d(TAG, Arrays.toString(mStatus).replace(" ", "").substring(1, 12));
        // With mStatus {1,0,1,1,0,1}, Arrays.toString gives "[1, 0, 1, 1, 0, 1]", removing spaces
        // gives "[1,0,1,1,0,1]" (13 chars), and substring(1, 12) gives "1,0,1,1,0,1"; the fixed
        // bounds hold only while all six entries are single digits.
        NetManager.getInstance().updatePushInfo(Arrays.toString(mStatus).replace(" ", "").substring
                (1, 12), new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // Only failure gets a toast; success is silent because the activity is already
                // finishing.
                if (errorCode != NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    ToastUtil.showToast("更改失败，请检查网络！");
                }
            }
        });
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the changes before finish so the title-bar back button behaves like the
                // system back key.
                update();
                finish();
            }
        });
        propagateNotify = findViewById(R.id.propagate_notify);
        propagateNotify.setOnChangeListener(this);
        limitNumber = findViewById(R.id.limit_number);
        limitNumber.setOnChangeListener(this);
        breakRule = findViewById(R.id.break_rule_notify);
        breakRule.setOnChangeListener(this);
        checkCar = findViewById(R.id.check_car);
        checkCar.setOnChangeListener(this);
        driverDate = findViewById(R.id.driver_date);
        driverDate.setOnChangeListener(this);
        earlyWarning = findViewById(R.id.early_warning);
        earlyWarning.setOnChangeListener(this);
    }

    @Override
    public void onChange(View view, boolean isClose) {
        // The view id picks the slot, so each id must match the slot order that initData reads and
        // update sends.
        if (view.getId() == R.id.propagate_notify) {
            mStatus[0] = isClose ? 0 : 1;
        } else if (view.getId() == R.id.limit_number) {
            mStatus[1] = !isClose ? 1 : 0;
        } else if (view.getId() == R.id.break_rule_notify) {
            mStatus[2] = !isClose ? 1 : 0;
        } else if (view.getId() == R.id.check_car) {
            mStatus[3] = !isClose ? 1 : 0;
        } else if (view.getId() == R.id.driver_date) {
            mStatus[4] = !isClose ? 1 : 0;
        } else if (view.getId() == R.id.early_warning) {
            mStatus[5] = !isClose ? 1 : 0;
        }
    }
}
