/*
 * Collects a report made of an address, a description and up to three photos, and submits it. The
 * address field is filled from a single location fix. Each image view asks the hosting
 * TakePhotoActivity for a picture and stores its file path as the view's tag. The text watcher
 * recomputes mCanSend on every edit. Sending first uploads any tagged images, then passes the
 * returned URLs, joined by commas, with both texts to the report request. The loading indicator
 * covers both requests and is removed on upload failure or when the report request answers. A
 * success shows a toast and closes the activity.
 */
package com.example.trafficmanager3.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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

public class TrafficDamageFragment extends BaseFragment implements TextWatcher {

    private View mParent;

    private LocationUtils mLocationUtil;

    private EditText mAddress;

    private EditText mDetail;

    private ImageView mImg1;

    private ImageView mImg2;

    private ImageView mImg3;

    private StateButton mSend;

    /**
     * Changed only through canSend and cantSend. It starts false, so sending is blocked until a
     * text change makes both fields valid.
     */
    private boolean mCanSend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = View.inflate(getContext(), R.layout.fragment_traffic_damage, null);
        initView();
        initData();
        return mParent;
    }

    private void initData() {
        mLocationUtil = new LocationUtils(getContext());
        // Asks for one fix only. A successful fix overwrites the address field, which also fires
        // the text watcher and rechecks whether sending is allowed. Errors are ignored, leaving
        // the field for the user to fill in.
        mLocationUtil.setOnceLocation(true);
        mLocationUtil.startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mAddress.setText(aMapLocation.getAddress());
            }

            @Override
            public void onError(int i, String s, String trace) {

            }
        });
    }

    private void initView() {
        mAddress = mParent.findViewById(R.id.address_detail);
        mDetail = mParent.findViewById(R.id.damage_detail);
        mImg1 = mParent.findViewById(R.id.damage_img1);
        mImg2 = mParent.findViewById(R.id.damage_img2);
        mImg3 = mParent.findViewById(R.id.damage_img3);
        mSend = mParent.findViewById(R.id.damage_send);
        // The fragment itself watches both fields, so a change in either one rechecks both.
        mAddress.addTextChangedListener(this);
        mDetail.addTextChangedListener(this);
        mImg1.setOnClickListener(new ImageChooseClick());
        mImg2.setOnClickListener(new ImageChooseClick());
        mImg3.setOnClickListener(new ImageChooseClick());
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage();
            }
        });
    }

    /**
     * Does nothing unless mCanSend is true. Image paths are collected in slot order and empty
     * slots are skipped, so with only slots 1 and 3 filled the list is path1 then path3. With no
     * images, the report is sent without an upload.
     */
    private void uploadImage() {
        if (mCanSend) {
            Loading.getInstance().loading(getActivity());
            List<String> paths = new ArrayList<>();
            if (mImg1.getTag() != null) paths.add((String) mImg1.getTag());
            if (mImg2.getTag() != null) paths.add((String) mImg2.getTag());
            if (mImg3.getTag() != null) paths.add((String) mImg3.getTag());
            if (paths.size() == 0) {
                send(null);
            } else {
                // On upload success, the returned data is cast to the list of URLs. On any other
                // code the indicator is removed and no report is sent.
                NetManager.getInstance().uploadImages(paths, new NetManager.UploadCallback() {
                    @Override
                    public void onProgress(long count, long all) {

                    }

                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            List<String> urls = Utils.cast(data);
                            send(urls);
                        } else {
                            Loading.getInstance().remove();
                        }
                    }
                });
            }
        }
    }

    private void send(List<String> urls) {
        // Joins the URLs with commas and drops the last comma, so a and b give a,b. Null or an
        // empty list gives an empty string.
        String url = "";
        if (urls != null) {
            for (String str : urls) {
                url += str;
                url += ",";
            }
        }
        if (url.endsWith(",")) {
            url = url.substring(0, url.length() - 1);
        }
        // The address is trimmed but the description is sent as typed. The indicator is removed
        // whatever the outcome, and only a success closes the hosting activity.
        NetManager.getInstance().takePhoto(url,
                mAddress.getText().toString().trim(), mDetail.getText().toString(),
                1, new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        Loading.getInstance().remove();
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            ToastUtil.showToast("发送成功！");
                            getActivity().finish();
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        checkSend();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Sending is allowed only when both trimmed texts are non-empty and Utils.isNumeric does not
     * accept the address.
     */
    private void checkSend() {
        String address = mAddress.getText().toString().trim();
        String detail = mDetail.getText().toString().trim();
        if (address.length() != 0 && detail.length() != 0 && (!Utils.isNumeric(address))) {
            canSend();
        } else {
            cantSend();
        }
    }

    /**
     * Besides setting the flag, the button shows the state through its colours: theme colours when
     * enabled, greyed colours in cantSend.
     */
    private void canSend() {
        mCanSend = true;
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
    }

    private void cantSend() {
        mCanSend = false;
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.font_color3));
    }

    /**
     * One instance per slot. The clicked view is captured so the chosen photo lands in the slot
     * that was tapped.
     */
    private class ImageChooseClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            final View v = view;
            // Requires the fragment to be hosted by TakePhotoActivity, or this cast throws.
            TakePhotoActivity activity = (TakePhotoActivity) getActivity();
            activity.showDialog(new TakePhotoActivity.OnSelectListener() {
                @Override
                public void onResult(String path) {
                    ImageView imageView = (ImageView) v;
                    // The preview is decoded at 80 by 80 dp converted to pixels. The full path is
                    // kept in the tag for upload, and choosing again for a slot replaces both.
                    imageView.setImageBitmap(ImageUtils.createBitmapBySize(path,
                            ScreenUtils.dip2px(getContext(), 80),
                            ScreenUtils.dip2px(getContext(), 80)));
                    imageView.setTag(path);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreateView has run initData.
        if (mLocationUtil != null) {
            mLocationUtil.onDestroy();
        }
    }
}
