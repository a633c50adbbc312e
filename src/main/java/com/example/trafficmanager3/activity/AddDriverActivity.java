/*
 * Binds a driving licence by sending the driver's name and file number in one request, showing a
 * loading indicator until the callback arrives. Success closes the activity; any other result
 * keeps it open with the typed values so the user can correct them.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;

/**
 * 绑定驾驶证：驾驶人姓名和档案编号，成功后关闭，我的驾驶证列表在 onResume 里重新加载
 */
public class AddDriverActivity extends BaseActivity {

    private EditText mDriverName;
    private EditText mFileNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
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
        mDriverName = (EditText) findViewById(R.id.driver_name);
        mFileNum = (EditText) findViewById(R.id.file_num);
        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Loading.getInstance().loading(getContext());
        // Both fields are only trimmed before sending, so empty strings reach the request
        // unchanged.
        NetManager.getInstance().addDriver(mDriverName.getText().toString().trim(), mFileNum.getText().toString().trim(),
                new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... msg) {
                        // Removed before branching so the indicator goes away on success and
                        // failure alike.
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            ToastUtil.showToast("绑定成功");
                            finish();
                        } else {
                            // Every non-success code, whatever the server said, shows the same
                            // fixed error text, unlike the add-car screen, which shows the
                            // server's message.
                            ToastUtil.showToast(getString(R.string.add_driver_error));
                        }
                    }
                });
    }

    @Override
    public void initData() {
    }
}
