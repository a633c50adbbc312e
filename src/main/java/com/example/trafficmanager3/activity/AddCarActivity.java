/*
 * Collects plate number, engine number and vehicle type, then sends them in one add-car request. A
 * loading indicator is shown when the request starts and removed in the callback whatever the
 * outcome, so the screen stays usable after a failure. On success the activity closes; otherwise
 * it stays open with the entered values.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;

/**
 * 添加车辆：车牌号、发动机号和车型（"1" 大型车，"2" 小型车），成功后关闭，我的车辆列表在 onResume 里重新加载
 */
public class AddCarActivity extends BaseActivity {

    private EditText mPlateNum;
    private EditText mEngineNum;
    private RadioGroup mCarType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        initView();
        initData();
    }

    private void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlateNum = (EditText) findViewById(R.id.plate_num);
        mEngineNum = (EditText) findViewById(R.id.engine_num);
        mCarType = (RadioGroup) findViewById(R.id.car_type);
        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Loading.getInstance().loading(getContext());
        // If nothing is checked the id is -1, which also yields "2", so an unselected group counts
        // as a small car.
        String type = mCarType.getCheckedRadioButtonId() == R.id.car_big ? "1" : "2";
        // The plate is trimmed and uppercased, so " ab12c " is sent as "AB12C"; the engine number
        // is only trimmed.
        NetManager.getInstance().addCars(type, mPlateNum.getText().toString().trim().toUpperCase(),
                mEngineNum.getText().toString().trim(), new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... msg) {
                        Loading.getInstance().remove();
                        // Only the exact success code closes the screen; a failure without a
                        // server message shows nothing beyond the indicator going away.
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            ToastUtil.showToast("添加成功");
                            finish();
                        } else if (msg != null && msg.length > 0 && msg[0] != null) {
                            // 服务器的提示，如车牌号不对、已添加过
                            ToastUtil.showToast(msg[0]);
                        }
                    }
                });
    }

    @Override
    public void initData() {
    }
}
