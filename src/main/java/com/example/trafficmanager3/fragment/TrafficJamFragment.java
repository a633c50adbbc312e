/*
 * Collects a traffic jam report made of an address, a jam type, optional free text and an optional
 * photo. The address is filled by a one-shot location fix or by typing, and the type is picked in
 * a full-screen popup. Every text change and every type confirmation runs checkSend, which sets
 * mCanSend and recolours the send button; taps on send do nothing while mCanSend is false. Sending
 * first uploads the chosen photo, if there is one, then passes the returned image path (or an
 * empty string) with the address and type to NetManager.takePhoto. On success it closes the
 * activity.
 */
package com.example.trafficmanager3.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.amap.api.location.AMapLocation;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.TakePhotoActivity;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ImageUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.LocationUtils;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.StateButton;

import java.util.ArrayList;
import java.util.List;

public class TrafficJamFragment extends BaseFragment implements TextWatcher
{
    private static final String TAG = TrafficJamFragment.class.getSimpleName();
    private View mParent;
    private EditText mAddress;
    private TextView mJamType;
    private EditText mOther;
    private ImageView mChooseImg;
    private StateButton mSend;
    private View mOtherParent;
    /**
     * Created in initData and released in onDestroy.
     */
    private LocationUtils mLocationUtils;
    /**
     * Starts false, so send taps do nothing until checkSend first passes; it is the real gate, and
     * the button colours only mirror it.
     */
    private boolean mCanSend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mParent = View.inflate(getContext(), R.layout.fragment_traffic_jam, null);
        // initView must run before initData so that mAddress exists when the location callback
        // writes into it.
        initView(mParent);
        initData();
        return mParent;
    }

    private void initData()
    {
        mLocationUtils = new LocationUtils(getContext());
        // Only one fix is requested. Writing its address into mAddress fires the text watcher, so
        // checkSend runs without user input.
        mLocationUtils.setOnceLocation(true);
        mLocationUtils.startLocation(new LocationUtils.OnLocationListener()
        {
            @Override
            public void onSuccess(AMapLocation aMapLocation)
            {
                mAddress.setText(aMapLocation.getAddress());
            }

            @Override
            public void onError(int errorCode, String errorInfo, String errorDetail)
            {

            }

        });
    }

    private void initView(View view)
    {
        mAddress = view.findViewById(R.id.address_detail);
        mJamType = view.findViewById(R.id.jam_type);
        mOther = view.findViewById(R.id.jam_detail);
        mOtherParent = view.findViewById(R.id.jam_detail_parent);
        mChooseImg = view.findViewById(R.id.jam_img);
        mSend = view.findViewById(R.id.jam_send);
        // Both edit texts share this fragment as their watcher, so an edit in either one
        // re-evaluates the send state.
        mAddress.addTextChangedListener(this);
        mOther.addTextChangedListener(this);

        mJamType.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                selectType();
            }
        });
        mChooseImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The host activity must be a TakePhotoActivity, or this cast throws
                // ClassCastException.
                TakePhotoActivity activity = (TakePhotoActivity) getActivity();
                activity.showDialog(new TakePhotoActivity.OnSelectListener()
                {
                    @Override
                    public void onResult(String selectPath)
                    {
                        // The preview is decoded at 80dp square, converted to pixels by
                        // ScreenUtils, rather than at full size.
                        Bitmap bitmap = ImageUtils.createBitmapBySize(selectPath, ScreenUtils.dip2px(getContext(), 80.0F), ScreenUtils.dip2px(getContext(), 80.0F));
                        mChooseImg.setImageBitmap(bitmap);
                        // The tag holds the chosen file path, and uploadImg uses it to decide
                        // whether to upload. Picking again replaces it.
                        mChooseImg.setTag(selectPath);
                    }
                });
            }
        });
        mSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mCanSend)
                {
                    uploadImg();
                }
            }
        });
    }

    private void uploadImg()
    {
        // The overlay opens before either branch. It is closed in send's callback, or here when
        // the upload fails.
        Loading.getInstance().loading(getActivity());
        if (mChooseImg.getTag() != null)
        {
            String path = Utils.cast(mChooseImg.getTag());
            List<String> list = new ArrayList<>();
            list.add(path);
            NetManager.getInstance().uploadImages(list, new NetManager.UploadCallback()
            {
                @Override
                public void onProgress(long bytesWritten, long totalSize)
                {

                }

                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... msgs)
                {
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS)
                    {
                        // Only the first returned path is used, matching the single file uploaded.
                        List<String> images = Utils.cast(data);
                        if (images.size() > 0)
                        {
                            String img = images.get(0);
                            send(img);
                        }
                    } else
                    {
                        Loading.getInstance().remove();
                    }
                }
            });
        } else
        {
            // With no photo chosen, the report goes out with an empty image string.
            send("");
        }
    }

    private void send(String img)
    {
        String type = mJamType.getText().toString();
        // When the third picker entry is selected, the free text replaces the label as the type
        // sent. For example, picking it and typing "accident" sends "accident".
        if (mJamType.getText().toString().equals("其他"))
        {
            type = mOther.getText().toString();
        }
        NetManager.getInstance().takePhoto(img, mAddress.getText().toString().trim(), type, 0, new NetManager.RequestCallback()
        {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... msgs)
            {
                // The overlay is closed whatever the result. Only success shows the toast and
                // finishes the activity, so a failure leaves the form filled for another try.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS)
                {
                    ToastUtil.showToast("发送成功！");
                    getActivity().finish();
                }
            }
        });
    }

    private void selectType()
    {
        // The third entry must match the string compared in send and in the confirm handler, or
        // the free-text field never appears or is never used.
        final String[] data = {"道路拥挤", "车辆行驶缓慢", "其他"};
        View view = View.inflate(getContext(), R.layout.include_traffic_jam_type_popup, null);
        // MATCH_PARENT in both directions lets the popup cover the screen. It is shown at 0,0 of
        // mParent's window.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final NumberPickerView pickerView = view.findViewById(R.id.type_select_view);
        pickerView.setDisplayedValues(data, true);
        view.findViewById(R.id.select_jam_type_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.select_jam_type_over).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String content = pickerView.getContentByCurrValue();
                mJamType.setText(content);
                if (content.equals("其他"))
                {
                    // Clearing the text leaves the free-text field empty when it reappears, so
                    // send stays disabled until the user types something there.
                    mOther.setText("");
                    mOtherParent.setVisibility(View.VISIBLE);
                } else
                {
                    mOtherParent.setVisibility(View.GONE);
                }
                popupWindow.dismiss();
                // Called explicitly because changing the type shows or hides the free-text field
                // without any text change.
                checkSend();
            }
        });
        popupWindow.showAtLocation(mParent, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        checkSend();
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    private void checkSend()
    {
        String address = mAddress.getText().toString().trim();
        String otherText = mOther.getText().toString().trim();
        // The free text counts only while its parent is not GONE. Address "Main St" with the third
        // type and empty free text gives cantSend. The same address with the first type hides the
        // field, so canSend runs even if old free text remains.
        if (Utils.isNumeric(address) || address.length() == 0 || (mOtherParent.getVisibility() != View.GONE && otherText.length() == 0))
        {
            cantSend();
        } else
        {
            canSend();
        }
    }

    private void canSend()
    {
        mCanSend = true;
        // Only colours change here; the click handler reads mCanSend.
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
    }

    private void cantSend()
    {
        mCanSend = false;
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.font_color3));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check covers the fragment being destroyed before onCreateView ran initData.
        if (mLocationUtils != null)
        {
            mLocationUtils.onDestroy();
        }
    }
}
