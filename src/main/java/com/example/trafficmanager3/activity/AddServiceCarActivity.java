/*
 * Lets a user enter a vehicle's plate number, engine number and size class, then submit it as a
 * service car through NetManager. On creation the screen wires its inputs and buttons, then
 * fetches a drop-down list of cars into mData. A bottom picker built from that list fills all
 * three fields from one chosen car. The size field takes no typing and is set only from that
 * picker or from a full-screen size chooser. Saving checks the fields, maps the size label to a
 * code, and on success returns RESULT_OK and closes.
 */
package com.example.trafficmanager3.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DateKeyListener;
import android.text.method.ReplacementTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.Cars;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class AddServiceCarActivity extends BaseActivity {

    private EditText mIdCardInput;
    private EditText mEngineNum;
    private EditText mCarType;
    private View mParent;
    /**
     * Cars from the drop-down request; stays null until that request succeeds, and the picker does
     * nothing while it is null or empty.
     */
    private List<Cars> mData;
    private View mCarSelect;
    private View mComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service_car);

        initView();
        initData();
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mParent = findViewById(R.id.add_car_parent);
        mIdCardInput = findViewById(R.id.id_card_num);
        mEngineNum = findViewById(R.id.engine_id);
        mCarType = findViewById(R.id.car_type);
        mCarSelect = findViewById(R.id.id_card_select);
        mComplete = findViewById(R.id.complete);

        // A null key listener blocks keyboard input, so the size text changes only through
        // selectCarType or the car picker.
        mCarType.setKeyListener(null);
        // Limits plate typing to the characters from getAcceptedChars, which are one CJK
        // character, ASCII letters of both cases and digits; any other typed character is dropped.
        mIdCardInput.setKeyListener(new DateKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return "津qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890".toCharArray();
            }
        });
        // Swaps characters for display only, pairing each character of the original resource
        // string with the one at the same index in the replacement string; the stored text keeps
        // what was typed, and save uppercases it separately before sending.
        mIdCardInput.setTransformationMethod(new ReplacementTransformationMethod() {
            @Override
            protected char[] getOriginal() {
                return getResources().getString(R.string.card_id_original_input).toCharArray();
            }

            @Override
            protected char[] getReplacement() {
                return getResources().getString(R.string.card_id_replacement_input).toCharArray();
            }
        });

        findViewById(R.id.add_car_type_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCarType();
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        mCarSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup();
            }
        });
    }

    private void showSelectPopup() {
        if (mData == null || mData.size() == 0) {
            return;
        }

        // Plate numbers become the picker labels in the same order as mData, so a label's index
        // finds its car.
        final String[] values = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            values[i] = mData.get(i).getPlateNum();
        }

        View view = View.inflate(getContext(), R.layout.include_select_car, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final NumberPickerView pickerView = view.findViewById(R.id.picker_view);
        pickerView.setDisplayedValues(values, true);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the chosen label back to mData by text; if two cars share a plate
                // number, each match rewrites the fields and the last one wins. A car type of "1"
                // shows the large-vehicle label, and any other value or null shows the small one.
                String selectValue = pickerView.getContentByCurrValue();
                for (int i = 0; i < values.length; i++) {
                    if (selectValue.equals(values[i])) {
                        Cars selectCar = mData.get(i);
                        mIdCardInput.setText(selectCar.getPlateNum());
                        mEngineNum.setText(selectCar.getEngineNum());
                        mCarType.setText(selectCar.getCarType() != null && selectCar.getCarType().equals("1") ? "大型车" : "小型车");
                    }
                }

                popupWindow.dismiss();
            }
        });

        popupWindow.setOutsideTouchable(true);
        // A background drawable set together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(view);
        // Anchored at the bottom of the root layout and spans its full width.
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    private void save() {
        // Rejects an empty plate or an engine number shorter than six characters after trimming;
        // for example "12345" fails and "123456" passes.
        if (mIdCardInput.getText().toString().trim().length() == 0 || mEngineNum.getText().toString().trim().length() < 6) {
            ToastUtil.showToast(getString(R.string.check_error));
            return;
        }

        Loading.getInstance().loading(getContext());
        // Only text equal to the car_type_big resource sends "1"; the small label, an empty field
        // or any other text sends "2".
        final String type = mCarType.getText().toString().equals(getString(R.string.car_type_big)) ? "1" : "2";
        NetManager.getInstance().addServiceCar(type, mIdCardInput.getText().toString().toUpperCase(),
                mEngineNum.getText().toString(), new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... msg) {
                        // The loading overlay is removed on every result; on failure nothing else
                        // happens and the screen stays open with its input.
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            ToastUtil.showToast("添加成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Runs once at start, and BaseActivity runs it again when a reload event arrives while
        // this screen is on top.
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().getDropList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... msg) {
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mData = Utils.cast(data);
                }
            }
        });
    }

    private void selectCarType() {
        View view = View.inflate(getContext(), R.layout.include_car_type_choose, null);
        // Full-screen popup: either size option sets the label and closes it, and a tap anywhere
        // else on the root view also closes it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.car_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarType.setText(getResources().getString(R.string.car_type_small));
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.car_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCarType.setText(getResources().getString(R.string.car_type_big));
                popupWindow.dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation((View) findViewById(R.id.add_car_parent), Gravity.NO_GRAVITY, 0, 0);
    }
}
