/*
 * Lets the user book a check: pick a check site from a list fetched at start-up, pick a time slot
 * from that site's period list, enter a phone number, then go on to order details. initData fills
 * mData asynchronously. The site popup does nothing until the list arrives, and the time popup
 * needs mSelectSite, so the site must be chosen before the slot. Both pickers are bottom popups
 * anchored on mParent, and they write into text fields that cannot be typed into. The next-step
 * handler forwards the car and price from the launching intent along with the chosen station, time
 * and phone number, and a PayResult event closes the screen.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.CheckSite;
import com.example.trafficmanager3.entity.eventBus.PayResult;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BespeakActivity extends BaseActivity {

    /**
     * Check sites returned by the server; null until the request succeeds. Both the adapter and
     * the list click handler read it by position.
     */
    private List<CheckSite> mData;

    /**
     * The site last tapped in the list. Its station id is sent on to the order screen, and its
     * period list fills the time picker.
     */
    private CheckSite mSelectSite;

    private EditText mSiteInput;
    private EditText mDateInput;
    private EditText mPhoneNumInput;

    private View mComplete;

    /**
     * Anchor view for both bottom popups.
     */
    private View mParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak);
        initView();
        initData();
    }

    private void initView() {
        mParent = findViewById(R.id.parent_view);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSiteInput = findViewById(R.id.service_site_name);
        mDateInput = findViewById(R.id.check_time_input);
        mPhoneNumInput = findViewById(R.id.phone_num_input);

        // With no key listener these two fields cannot be typed into, so they are filled only by
        // the popups.
        mSiteInput.setKeyListener(null);
        mDateInput.setKeyListener(null);

        findViewById(R.id.service_site_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectSitePopup();
            }
        });

        findViewById(R.id.check_time_select).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                showSelectDatePopup();
            }
        });


        mComplete = findViewById(R.id.next_step);
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty; otherwise the tap does nothing and no
                // message is shown.
                if (!TextUtils.isEmpty(mSiteInput.getText().toString()) &&
                        !TextUtils.isEmpty(mDateInput.getText().toString()) &&
                        !TextUtils.isEmpty(mPhoneNumInput.getText().toString())) {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    // The car and the price come from the intent that opened this screen, under
                    // "selectCar" and "price".
                    Cars cars = (Cars) getIntent().getSerializableExtra("selectCar");
                    String price = getIntent().getStringExtra("price");
                    String dateTime = mDateInput.getText().toString();
                    // Slot text in this pattern is rewritten with hyphens as "yyyy-MM-dd HH:mm".
                    // Text that does not parse is forwarded exactly as displayed.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    try {
                        Date date = dateFormat.parse(dateTime);
                        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        dateTime = newDateFormat.format(date);
                    } catch (ParseException e) {
                        //ignore
                    }

                    intent.putExtra("carId", cars.getId());
                    intent.putExtra("plateNum", cars.getPlateNum());
                    intent.putExtra("price", price);
                    // The station id comes from mSelectSite, which is set by the same list click
                    // that fills the site field.
                    intent.putExtra("checkStation", mSelectSite.getStationId());
                    intent.putExtra("date", dateTime);
                    intent.putExtra("phoneNum", mPhoneNumInput.getText().toString());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initData() {
        // The loading indicator stays up until the callback, which removes it on both success and
        // failure.
        Loading.getInstance().loading(this);
        NetManager.getInstance().getCheckSiteList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // Only a successful result replaces mData. On failure a toast asks the user to
                    // check the network, and mData keeps its previous value.
                    mData = Utils.cast(data);
                } else {
                    ToastUtil.showToast("请检查网络！");
                }
            }
        });
    }

    private void showSelectSitePopup() {
        // While no sites are loaded, the tap is ignored without a message.
        if (mData == null || mData.size() == 0) {
            return;
        }
        // The next-step button is hidden while this popup shows. The dismiss listener restores it
        // whichever way the popup closes.
        mComplete.setVisibility(View.GONE);
        View view = View.inflate(getContext(), R.layout.include_select_check_site, null);
        // The popup is full width, with a fixed height of ScreenUtils.dip2px(300).
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 300));
        ListView listView = view.findViewById(R.id.check_site_list);
        listView.setAdapter(new CheckSiteAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is applied on tap, so the "complete" button below only needs to
                // dismiss. A slot belongs to its site, so a different site clears the slot.
                if (mSelectSite != mData.get(position)) {
                    mDateInput.setText("");
                }
                mSelectSite = mData.get(position);
                mSiteInput.setText(mSelectSite.getMonitoringStationName());
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mComplete.setVisibility(View.VISIBLE);
            }
        });

        popupWindow.setOutsideTouchable(true);
        // A transparent background together with outside touch lets a tap outside close the popup,
        // which also runs the dismiss listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    private void showSelectDatePopup() {
        // A slot can only be picked after a site. A site whose period list is null or empty gets a
        // toast instead of the picker.
        if (mSelectSite == null) {
            ToastUtil.showToast("请先选择检测站");
            return;
        }
        if (mSelectSite.getPeriod() == null || mSelectSite.getPeriod().isEmpty()) {
            ToastUtil.showToast("该检测站休息中");
            return;
        }
        View view = View.inflate(getContext(), R.layout.include_select_date_popup, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final NumberPickerView date = view.findViewById(R.id.picker_date);
        // The wheel stops at the first and last slot instead of wrapping around.
        date.setWrapSelectorWheel(false);

        // Each period string becomes one picker entry, in list order.
        List<String> period = mSelectSite.getPeriod();
        String[] dateData = new String[period.size()];
        for (int i = 0; i < period.size(); i++) {
            dateData[i] = period.get(i);
        }
        date.setDisplayedValues(dateData, true);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed text of the selected entry goes into the date field as is.
                // Reformatting happens only when next step is tapped.
                String dateTime = date.getContentByCurrValue();
                mDateInput.setText(dateTime);
                popupWindow.dismiss();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rows are built straight from mData by position. The click handler also reads mData itself,
     * so it does not rely on getItem or getItemId.
     */
    private class CheckSiteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Gives zero rows while the site list has not loaded.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its two texts are bound again.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.include_check_site_item, null);
            }
            TextView name = convertView.findViewById(R.id.site_name);
            TextView addr = convertView.findViewById(R.id.site_address);
            CheckSite site = mData.get(position);
            name.setText(site.getMonitoringStationName());
            addr.setText(site.getMonitoringStationDesc());
            return convertView;
        }
    }

    /**
     * Runs on the main thread when a PayResult event is delivered, and closes this booking screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HttpResultMsg(PayResult payResult) {
        finish();
    }
}
