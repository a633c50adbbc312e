/*
 * Collects the plate number, engine displacement and entrust period for an entrust service form.
 * The displacement and years fields cannot be typed into; each one is filled by a bottom popup
 * that holds a NumberPickerView. The picker popup is built the same way for both fields: it lists
 * fixed strings, and on "complete" it copies the current entry's text into the field. A
 * full-screen help popup shows a displacement reference image and closes on any tap.
 */
package com.example.trafficmanager3.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.example.trafficmanager3.R;

public class EntrustActivity extends BaseActivity {
    private EditText mPlantNumInput;
    private EditText mAriSize;
    private EditText mPlanYears;
    private EditText mTotalPay;
    /**
     * Root view used as the anchor for the popups shown at the bottom.
     */
    private View mParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust);
        initView();
        initData();
    }


    private void initView() {
        mParent = findViewById(R.id.parent_view);
        mPlantNumInput = findViewById(R.id.plant_num_input);
        mAriSize = findViewById(R.id.entrust_air_input);
        mPlanYears = findViewById(R.id.entrust_years_input);
        mTotalPay = findViewById(R.id.entrust_total_pay);
        // A null key listener blocks keyboard input, so the total pay, displacement and years
        // fields change only through code or the pickers. The plate number field stays typeable.
        mTotalPay.setKeyListener(null);
        mAriSize.setKeyListener(null);
        mPlanYears.setKeyListener(null);
        findViewById(R.id.entrust_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup();
            }
        });
        findViewById(R.id.entrust_air_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAirSelectPopup();
            }
        });
        findViewById(R.id.entrust_years_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearSelect();
            }
        });
        findViewById(R.id.entrust_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void showYearSelect() {
        final String[] items = new String[]{"1年", "2年"};
        // Both picker popups reuse the same picker layout, which holds cancel and complete
        // buttons; only the item list and the target field differ.
        View view = View.inflate(getContext(), R.layout.include_select_car, null);

        // Full width with wrap-content height, so the picker appears as a panel at the bottom.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final NumberPickerView pickerView = view.findViewById(R.id.picker_view);
        // The picker lists the two period choices, one year and two years.
        pickerView.setDisplayedValues(items, true);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field receives the displayed text of the current entry, such as "2年", not an
                // index. Cancel leaves the field as it was.
                String selectValue = pickerView.getContentByCurrValue();
                mPlanYears.setText(selectValue);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        // The transparent background works with setOutsideTouchable so that a tap outside the
        // panel also dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    private void showAirSelectPopup() {
        // Seven displacement ranges in millilitres, in ascending order with inclusive upper
        // bounds, ending with an open "above 4000" range. The chosen label is stored as text.
        final String[] items = new String[]{"1000毫升（含）以下", "1000毫升以上至1600（含）以下", "1600毫升以上至2000（含）以下", "2000毫升以上至2500（含）以下", "2500毫升以上至3000（含）以下", "3000毫升以上至4000（含）以下", "4000毫升以上"};
        View view = View.inflate(getContext(), R.layout.include_select_car, null);

        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final NumberPickerView pickerView = view.findViewById(R.id.picker_view);
        pickerView.setDisplayedValues(items, true);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectValue = pickerView.getContentByCurrValue();
                // Each confirmation overwrites the earlier displacement choice, because only the
                // current picker entry is written.
                mAriSize.setText(selectValue);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void initData() {

    }

    private void showHelpPopup() {
        // A full-screen popup that reuses the car service help layout, but swaps in a displacement
        // reference image.
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(getContext(), R.layout.include_car_service_help, null);
        ImageView img = view.findViewById(R.id.hint_img);
        // The bitmap is decoded from resources each time the help is opened, then set on the
        // layout's hint image.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.air_size);
        img.setImageBitmap(bm);
        // A tap anywhere on the content view closes the help.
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

}
