/*
 * Screen for reporting a traffic violation. The user enters a plate and an address, picks plate
 * and violation types from server lists, and adds up to three photos through the host
 * TakePhotoActivity. On open it starts a one-shot location that fills the address and coordinates,
 * and in parallel fetches the two type lists and a default violation type. Every input change
 * calls checkSend, which sets mCanSend and recolors the button. Pressing send first uploads the
 * photos, and only after that succeeds are the returned URLs submitted with the form.
 */
package com.example.trafficmanager3.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.TakePhotoActivity;
import com.example.trafficmanager3.adpter.SurfceView_RecycleView_Adapter;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ImageUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.LocationUtils;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.StateButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 违法举报：车牌、号牌种类、违法类型、地点（定位一次）和一到三张照片；照片上传后用返回的网址提交举报
 */
public class TrafficReportFragment extends BaseFragment implements TextWatcher {

    /**
     * Upper bound on photos: reaching it hides the add button, and send always passes exactly
     * three URL slots.
     */
    private static final int MAX_IMG = 3;

    private View mParent;
    private LocationUtils mLocationUtil;
    private EditText mPlate;
    private TextView mPlateType;
    private TextView mIllegalType;
    private EditText mAddress;
    private ImageView mAddImg;
    private StateButton mSend;
    private SurfceView_RecycleView_Adapter mAdapter;
    /**
     * Thumbnails and file paths are parallel lists, so index i in each refers to the same photo.
     * The adapter shares mBitmaps, so every add or delete must change both lists at the same
     * position.
     */
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private List<String> mPaths = new ArrayList<>();
    // 服务器字典：每项 {code, name}
    private JSONArray mPlateTypes;
    private JSONArray mIllegalTypes;
    /**
     * Codes of the chosen types. Both stay null until a type is picked or the default arrives, and
     * checkSend will not enable sending while either is null.
     */
    private String mPlateTypeCode;
    private String mIllegalTypeCode;
    /**
     * These stay 0.0 until the one-shot location succeeds; onError leaves them unchanged.
     */
    private double mLongitude;
    private double mLatitude;
    // 第一张照片的时间，作为发现违法的时间
    private String mFirstTime;
    /**
     * Set only by canSend and cantSend. The button is never disabled, only recolored, so this flag
     * is what actually gates uploadImage.
     */
    private boolean mCanSend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because the location and network callbacks started in
        // initData write into mAddress and mIllegalType.
        mParent = View.inflate(getContext(), R.layout.fragment_traffic_report, null);
        initView();
        initData();
        return mParent;
    }

    private void initData() {
        mLocationUtil = new LocationUtils(getContext());
        mLocationUtil.setOnceLocation(true);
        mLocationUtil.startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mLongitude = aMapLocation.getLongitude();
                mLatitude = aMapLocation.getLatitude();
                // Setting the text fires the TextWatcher on mAddress, so checkSend reruns with the
                // located address.
                mAddress.setText(aMapLocation.getAddress());
            }

            @Override
            public void onError(int i, String s, String trace) {

            }
        });
        // The three requests are independent and may finish in any order. If one fails, its type
        // list stays null and that picker simply does not open.
        NetManager.getInstance().getHplxList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mPlateTypes = ((JSONObject) data).getJSONArray("data");
                }
            }
        });
        NetManager.getInstance().getReportDatils(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    mIllegalTypes = ((JSONObject) data).getJSONArray("data");
                }
            }
        });
        NetManager.getInstance().getDefaultIllegalType(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                JSONObject type = errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS
                        ? ((JSONObject) data).getJSONObject("data") : null;
                // 默认违法类型不覆盖用户已选的
                if (type != null && mIllegalTypeCode == null) {
                    mIllegalTypeCode = type.getString("code");
                    mIllegalType.setText(type.getString("name"));
                    // Needed because the default sets a code without going through the picker, and
                    // no text watcher covers mIllegalType.
                    checkSend();
                }
            }
        });
    }

    private void initView() {
        mPlate = (EditText) mParent.findViewById(R.id.report_plate);
        mPlateType = (TextView) mParent.findViewById(R.id.report_plate_type);
        mIllegalType = (TextView) mParent.findViewById(R.id.report_illegal_type);
        mAddress = (EditText) mParent.findViewById(R.id.address_detail);
        mAddImg = (ImageView) mParent.findViewById(R.id.report_add_img);
        mSend = (StateButton) mParent.findViewById(R.id.report_send);
        // The fragment itself watches both fields, so typing in either one reruns checkSend.
        mPlate.addTextChangedListener(this);
        mAddress.addTextChangedListener(this);
        mPlateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(mPlateTypes, true);
            }
        });
        mIllegalType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType(mIllegalTypes, false);
            }
        });

        RecyclerView images = (RecyclerView) mParent.findViewById(R.id.report_images);
        images.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SurfceView_RecycleView_Adapter(mBitmaps);
        images.setAdapter(mAdapter);
        // Tapping a thumbnail shows the full image for the path at the same position. Like the
        // other photo actions, this assumes the host activity is a TakePhotoActivity.
        mAdapter.buttonSetOnclick(new SurfceView_RecycleView_Adapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                ((TakePhotoActivity) getActivity()).showImageBig(mPaths.get(position));
            }
        });
        mAdapter.buttonSetOnclick2(new SurfceView_RecycleView_Adapter.ButtonInterface2() {
            @Override
            public void onclick2(View view, int position) {
                // The path is removed before afterImagesChanged, so the count it checks already
                // excludes the deleted photo.
                mPaths.remove(position);
                mAdapter.removeData(position);
                afterImagesChanged();
            }
        });
        mAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TakePhotoActivity) getActivity()).showDialog(new TakePhotoActivity.OnSelectListener() {
                    @Override
                    public void onResult(String path) {
                        // The time is taken only when a photo is added to an empty list. Deleting
                        // every photo and adding again resets it, while deleting only the first
                        // photo keeps the old time.
                        if (mPaths.size() == 0) {
                            mFirstTime = now();
                        }
                        mPaths.add(path);
                        // Thumbnails are scaled to 80 dp on each side, converted to pixels for the
                        // current screen.
                        mBitmaps.add(ImageUtils.createBitmapBySize(path,
                                ScreenUtils.dip2px(getContext(), 80),
                                ScreenUtils.dip2px(getContext(), 80)));
                        mAdapter.notifyDataSetChanged();
                        afterImagesChanged();
                    }
                });
            }
        });
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage();
            }
        });
    }

    /**
     * 满三张后隐藏添加按钮
     */
    private void afterImagesChanged() {
        // For example, with three paths the add button is hidden, and deleting one makes it
        // visible again.
        mAddImg.setVisibility(mPaths.size() < MAX_IMG ? View.VISIBLE : View.GONE);
        checkSend();
    }

    /**
     * Opens a full-screen picker that lists each entry's name. On confirm, the selected name is
     * matched back to its code and stored in the plate or violation fields, depending on
     * plateType.
     */
    private void selectType(final JSONArray types, final boolean plateType) {
        // 字典还没取到时不弹出
        if (types == null) {
            return;
        }
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.getJSONObject(i).getString("name");
        }
        View view = View.inflate(getContext(), R.layout.include_traffic_jam_type_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final NumberPickerView pickerView = (NumberPickerView) view.findViewById(R.id.type_select_view);
        pickerView.setDisplayedValues(names, true);
        view.findViewById(R.id.select_jam_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.select_jam_type_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = pickerView.getContentByCurrValue();
                // The loop does not stop at the first match, so if two entries share a name the
                // last one's code wins. If none matches, the earlier choice is kept.
                for (int i = 0; i < types.size(); i++) {
                    if (name.equals(types.getJSONObject(i).getString("name"))) {
                        String code = types.getJSONObject(i).getString("code");
                        if (plateType) {
                            mPlateTypeCode = code;
                            mPlateType.setText(name);
                        } else {
                            mIllegalTypeCode = code;
                            mIllegalType.setText(name);
                        }
                    }
                }
                popupWindow.dismiss();
                checkSend();
            }
        });
        // mParent only supplies the window; with gravity 0 and offset 0,0 the full-size popup
        // fills it from the top-left corner.
        popupWindow.showAtLocation(mParent, 0, 0, 0);
    }

    /**
     * Does nothing while the form is incomplete. The loading indicator stays up through both the
     * upload and the report. It is removed here if the upload fails, otherwise in send's callback.
     */
    private void uploadImage() {
        if (mCanSend) {
            Loading.getInstance().loading(getActivity());
            NetManager.getInstance().uploadImages(mPaths, new NetManager.UploadCallback() {
                @Override
                public void onProgress(long count, long all) {

                }

                @Override
                public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                    if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                        // The upload result is treated as a list of URLs in the same order as
                        // mPaths, so the first URL goes into the first image slot.
                        List<String> urls = Utils.cast(data);
                        send(urls);
                    } else {
                        Loading.getInstance().remove();
                    }
                }
            });
        }
    }

    private void send(List<String> urls) {
        // The plate is trimmed and upper-cased, and each of the three image slots gets either a
        // URL or an empty string. mFirstTime is sent as the time of the first photo, and now() as
        // the submission time.
        NetManager.getInstance().reportProblemInfo(mPlate.getText().toString().trim().toUpperCase(),
                mPlateTypeCode, mIllegalTypeCode, mAddress.getText().toString().trim(), mLongitude, mLatitude,
                url(urls, 0), url(urls, 1), url(urls, 2), mFirstTime, now(), "", new NetManager.RequestCallback() {
                    @Override
                    public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                        Loading.getInstance().remove();
                        // 成功时带回整个应答：提示 msg，status 为 1 才关闭
                        if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                            JSONObject jsonObject = (JSONObject) data;
                            ToastUtil.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getInteger("status") == 1) {
                                getActivity().finish();
                            }
                        }
                    }
                });
    }

    private static String url(List<String> urls, int index) {
        // For example, with two uploaded URLs, index 2 returns an empty string, so a missing photo
        // is sent as an empty value instead of causing an index error.
        return index < urls.size() ? urls.get(index) : "";
    }

    private static String now() {
        // Creates a new formatter on each call and uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit of either field, so the send state always reflects the current text.
        checkSend();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 车牌、两种类型、非纯数字的地点和至少一张照片都齐了才能提交
     */
    private void checkSend() {
        // Called after text edits, type choices, the default type and photo changes. It is the
        // only caller of canSend and cantSend, so it alone decides whether sending is allowed.
        String plate = mPlate.getText().toString().trim();
        String address = mAddress.getText().toString().trim();
        if (plate.length() != 0 && address.length() != 0 && !Utils.isNumeric(address)
                && mPlateTypeCode != null && mIllegalTypeCode != null && mPaths.size() > 0) {
            canSend();
        } else {
            cantSend();
        }
    }

    private void canSend() {
        mCanSend = true;
        // Only the colors change here; the button keeps receiving clicks either way.
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.theme_color));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.theme_color2));
    }

    private void cantSend() {
        mCanSend = false;
        mSend.setNormalBackgroundColor(getResources().getColor(R.color.not_click));
        mSend.setPressedBackgroundColor(getResources().getColor(R.color.font_color3));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationUtil is created from onCreateView, so it is null if the view was never built.
        // Otherwise the location client is released here.
        if (mLocationUtil != null) {
            mLocationUtil.onDestroy();
        }
    }
}
