/*
 * Lets the user pick a date, shows which service mode and documents apply to that date, and moves
 * on to booking with a price fetched from the server. On creation the screen is built and the
 * price request starts. The date popup writes the chosen date into the input field and calls
 * setInfo. setInfo compares that date with now, picks self-drive or door-to-door pickup, and
 * reveals the files section and the next-step button. The button needs the price text to be
 * filled, and a posted PayResult closes the screen.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.entity.eventBus.PayResult;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;
import com.example.trafficmanager3.views.calendar.GregorianLunarCalendarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarServiceFiles extends BaseActivity {
    private static final String TAG = CarServiceFiles.class.getSimpleName();
    private TextView mComplete;
    private TextView mTotalPrice;
    /**
     * Shows the chosen date as text; it is filled only from the date popup.
     */
    private EditText mInputDate;
    /**
     * Root view used as the anchor for every popup this screen shows at the bottom.
     */
    private View mParent;
    //1:自助驾车 2:上门取件
    private int serviceMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_file);
        // initView must run before initData, because the price callback writes into mTotalPrice,
        // which initView assigns.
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


        mComplete = findViewById(R.id.next_step);
        mTotalPrice = findViewById(R.id.total_price);
        mInputDate = findViewById(R.id.input_date);
        findViewById(R.id.select_date).setOnClickListener(new View.OnClickListener() {
            // The date popup uses the android.icu Calendar and SimpleDateFormat classes, which
            // need API level 24 (N).
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                showSelectDatePopup();
            }
        });

        findViewById(R.id.entrust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EntrustActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.entrust_declare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEntrustPopup();
            }
        });
        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price means the price request has not filled the field, either because
                // it failed or is still pending. The user then gets a network toast instead of
                // moving on.
                if (TextUtils.isEmpty(mTotalPrice.getText().toString())) {
                    ToastUtil.showToast("请检查网络！");
                } else {
                    Intent intent = new Intent(getContext(), BespeakActivity.class);
                    // The car chosen on an earlier screen arrives as the "selectCar" serializable
                    // extra and is passed on unchanged, with the price sent as the displayed
                    // string.
                    Cars cars = (Cars) getIntent().getSerializableExtra("selectCar");
                    intent.putExtra("selectCar", cars);
                    intent.putExtra("price", mTotalPrice.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    private void showEntrustPopup() {
        // A full-screen popup whose whole content view dismisses it on tap, so any touch on the
        // declaration closes it.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(getContext(), R.layout.include_entrust_declare, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        // The transparent background works with setOutsideTouchable so that touches outside the
        // content also dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    private void showHelpPopup() {
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(getContext(), R.layout.include_car_service_help, null);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showSelectDatePopup() {
        // Full width but only as tall as its content, so the picker sits as a panel at the bottom
        // of the screen.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = View.inflate(getContext(), R.layout.include_select_date, null);

        final GregorianLunarCalendarView calendarView = view.findViewById(R.id.calendar);
        // The calendar view is initialised before its data is read in the complete handler below.
        calendarView.init();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GregorianLunarCalendarView.CalendarData calendarData = calendarView
                        .getCalendarData();
                Calendar calendar = Calendar.getInstance();
                // Calendar months start at 0, and the code treats the picker month as 1-based: a
                // picked month of 3 becomes index 2, which is March.
                calendar.set(calendarData.pickedYear, calendarData.pickedMonthSway - 1, calendarData.pickedDay);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy - MM - dd");
                // The text shows year, month and day separated by " - " with spaces, as the
                // pattern above sets.
                mInputDate.setText(dateFormat.format(calendar));

                // setInfo runs before dismiss so the mode, hints and button are updated as soon as
                // the popup closes.
                setInfo(calendar);
                popupWindow.dismiss();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setInfo(Calendar calendar) {
        View needFiles = findViewById(R.id.need_files);
        Calendar now = Calendar.getInstance();
        // The elapsed time from the picked date to now is put back into a Calendar as an instant
        // counted from the epoch, so its YEAR field measures the gap in years.
        long d = now.getTimeInMillis() - calendar.getTimeInMillis();
        now.setTimeInMillis(d);
        needFiles.setVisibility(View.VISIBLE);
        TextView hint1 = findViewById(R.id.hint1);
        TextView hint2 = findViewById(R.id.hint2);
        mComplete.setVisibility(View.VISIBLE);
        // An epoch-based YEAR minus 1969 is above 6 once the gap reaches about six years. A date 7
        // years back gives YEAR 1977, and 1977 - 1969 = 8, so self-drive is chosen. A date 5 years
        // back gives 1975 and 6, so pickup is chosen. A future date makes the gap negative and
        // also selects pickup.
        if (now.get(Calendar.YEAR) - 1969 > 6) {
            findViewById(R.id.other_files).setVisibility(View.VISIBLE);
            hint1.setText("自主驾车收费标准：");
            hint2.setText("含服务费、尾气预检及检测费用");
            mComplete.setText("自助驾车");
            serviceMode = 1;
        } else {
            // The pickup branch hides the extra files list that the self-drive branch shows, and
            // sets the hints to say the fee covers two-way courier postage.
            findViewById(R.id.other_files).setVisibility(View.GONE);
            hint1.setText("上门取件收费标准：");
            hint2.setText("双向快递邮费");
            mComplete.setText("上门取件");
            serviceMode = 2;
        }
    }

    @Override
    public void initData() {
        // The loading indicator is removed on every result. Only a successful result sets the
        // price, which must arrive as a String, so a failure leaves the field empty and the
        // next-step button then shows the network toast.
        Loading.getInstance().loading(this);
        NetManager.getInstance().getServicePrice("100", new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mTotalPrice.setText((String) data);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HttpResultMsg(PayResult result) {
        finish();
    }
}
