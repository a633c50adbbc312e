/*
 * Shows the signed-in user's profile screen (avatar, name, car and driver counts, stored message
 * count and points) and routes taps on its rows to other screens or actions. The profile is first
 * drawn from the cached UserInfo row in the local database, then refreshed from the network, and
 * that refresh also replaces the cached row. Changing the avatar goes through MainActivity's photo
 * picker, shows a downsampled local preview, uploads the file, then sends the returned server path
 * as the new avatar; failures reload the profile. Logging out clears the stored token and cached
 * user, opens LoginActivity for a result and asks MainActivity to swap this fragment out. A nested
 * confirm/cancel dialog backs the announcement row.
 */
package com.example.trafficmanager3.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.Impl.ImageLoaderListener;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.AboutUsActivity;
import com.example.trafficmanager3.activity.LoginActivity;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.MyCarDriverActivity;
import com.example.trafficmanager3.activity.NotifyChangeActivity;
import com.example.trafficmanager3.activity.PushMessageActivity;
import com.example.trafficmanager3.activity.RegisterActivity;
import com.example.trafficmanager3.activity.TakePhotoActivity;
import com.example.trafficmanager3.activity.UserResultActivity;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.ImageUtils;
import com.example.trafficmanager3.utils.ScreenUtils;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by the share result callbacks.
     */
    private static final String TAG = UserCenterFragment.class.getSimpleName();
    /**
     * Root view inflated in onCreateView; every view field is looked up from it and Snackbars
     * anchor to it, so none of them is usable before onCreateView runs.
     */
    private View mParent;
    private ImageView mUserHead;
    private TextView mUserName;
    private TextView mCards;
    private TextView mDrivers;
    private TextView mNotifyCount;
    private TextView mIntegrateCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root layout params are not applied; the container
        // attaches the returned view itself.
        mParent = View.inflate(getContext(), R.layout.fragment_user_center, null);
        // initView must run before initData, because inflateData writes into the fields that
        // initView assigns.
        initView();
        initData();
        return mParent;
    }

    public void initData() {
        // The cached profile is shown at once, before the network replies; with an empty table
        // nothing is filled in until the request succeeds.
        List<UserInfo> infos = DBHelper.getInstance().getSession().getUserInfoDao().loadAll();
        if (infos.size() != 0) {
            UserInfo info = infos.get(0);
            inflateData(info);
        }
        // On any result other than success, the cached display is left as it is and the cache is
        // not touched.
        NetManager.getInstance().getUserInfo(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    UserInfo info = Utils.cast(data);
                    inflateData(info);
                    //保存用户信息到数据库
                    DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
                    DBHelper.getInstance().getSession().getUserInfoDao().insert(info);
                }
            }
        });
    }

    /**
     * 显示数据到View
     */
    private void inflateData(UserInfo info) {
        // A null profile is ignored, leaving the views unchanged.
        if (info != null) {
            // The avatar is requested at a 70dp square, converted to pixels for the screen
            // density.
            String userHead = ImageUtils.getImageBySimple(getContext(), info.getUserIco(), ScreenUtils.dip2px(getContext(), 70), ScreenUtils.dip2px(getContext(), 70), false);
            // Loading is asynchronous; the bitmap is set only when non-null, so a failed load
            // keeps whatever image is already shown.
            ImageLoader.getInstance().loadImage(userHead, new ImageLoaderListener() {
                @Override
                public void onComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        mUserHead.setImageBitmap(bitmap);
                    }
                }
            });
            // Zero counts show "添加" as a prompt; otherwise the count gets a unit suffix, e.g. a
            // car count of 2 becomes "2辆".
            mUserName.setText("用户" + info.getUserName());
            if (info.getCarCount() == 0) {
                mCards.setText("添加");
            } else {
                mCards.setText(info.getCarCount() + "辆");
            }
            if (info.getDriverCount() == 0) {
                mDrivers.setText("添加");
            } else {
                mDrivers.setText(info.getDriverCount() + "人");
            }
            // The message count is the number of rows in the local Message table, not a field of
            // the profile.
            mNotifyCount.setText(DBHelper.getInstance().getSession().getMessageDao().loadAll().size() + "条信息");
            mIntegrateCount.setText(info.getUserIntegral() + "积分");
        }
    }

    /**
     * Re-reads the local Message table so callers can refresh the label after it changes; it uses
     * mNotifyCount, so it only works after onCreateView.
     */
    public void notifyMessageCount() {
        mNotifyCount.setText(DBHelper.getInstance().getSession().getMessageDao().loadAll().size() + "条信息");
    }

    /**
     * The fragment is the single click listener for all rows, and onClick dispatches on the view
     * id.
     */
    private void initView() {
        mUserHead = mParent.findViewById(R.id.user_head);
        mUserName = mParent.findViewById(R.id.user_name);
        mCards = mParent.findViewById(R.id.my_card_count);
        mDrivers = mParent.findViewById(R.id.my_drivers);
        mNotifyCount = mParent.findViewById(R.id.notify_count);
        mIntegrateCount = mParent.findViewById(R.id.integrate_count);
        mUserHead.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mParent.findViewById(R.id.my_car_click).setOnClickListener(this);
        mParent.findViewById(R.id.notify_change).setOnClickListener(this);
        mParent.findViewById(R.id.my_drivers_click).setOnClickListener(this);
        mParent.findViewById(R.id.notify_click).setOnClickListener(this);
        mParent.findViewById(R.id.integrate_click).setOnClickListener(this);
        mParent.findViewById(R.id.share_click).setOnClickListener(this);
        mParent.findViewById(R.id.feedback_click).setOnClickListener(this);
        mParent.findViewById(R.id.user_caules_click).setOnClickListener(this);
        mParent.findViewById(R.id.about_us_click).setOnClickListener(this);
        mParent.findViewById(R.id.logout_click).setOnClickListener(this);
    }

    /**
     * user_name is registered as clickable but has no case here, so a tap on it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head://更换头像
                updateUserHead();
                break;
            case R.id.my_car_click://我的车辆
                Intent myCar = new Intent(getContext(), MyCarDriverActivity.class);
                startActivity(myCar);
                break;
            // Same screen as the cars row; the extra value 1 selects the driver view, while the
            // cars row sends no extra.
            case R.id.my_drivers_click://我的驾驶证
                Intent myDriver = new Intent(getContext(), MyCarDriverActivity.class);
                myDriver.putExtra("INTENT_OPEN_CAR_OR_DRIVER", 1);
                startActivity(myDriver);
                break;
            case R.id.notify_click://推送消息
                Intent pushMessage = new Intent(getContext(), PushMessageActivity.class);
                startActivity(pushMessage);
                break;
            case R.id.notify_change://推送信息设置
                Intent notifyChange = new Intent(getContext(), NotifyChangeActivity.class);
                startActivity(notifyChange);
                break;
            case R.id.integrate_click:
                Intent integrate = new Intent(getContext(), RegisterActivity.class);
                startActivity(integrate);
                break;
            case R.id.share_click:
                shareAPP();
                break;
            case R.id.feedback_click:
                Intent userResult = new Intent(getContext(), UserResultActivity.class);
                startActivity(userResult);
                break;
            // Opens a confirm dialog whose confirm button calls logZuxiao.
            case R.id.user_caules_click:
                //公告信息
                announcement();
                break;
            case R.id.about_us_click:
                Intent aboutUs = new Intent(getContext(), AboutUsActivity.class);
                startActivity(aboutUs);
                break;
            case R.id.logout_click:
                //退出登录
                logout();
                break;
        }
    }

    /**
     * The cast assumes the host is MainActivity; any other host throws ClassCastException.
     * setClip(true) is set before the picker is shown.
     */
    private void updateUserHead() {
        MainActivity activity = (MainActivity) getActivity();
        activity.setClip(true);
        activity.showDialog(new TakePhotoActivity.OnSelectListener() {
            @Override
            public void onResult(String path) {
                // Two-pass decode: the first pass reads only the dimensions, without allocating
                // pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int picwidth = options.outWidth;
                int picheight = options.outHeight;
                int diswidth = ScreenUtils.dip2px(getContext(), 72);
                int disheight = ScreenUtils.dip2px(getContext(), 72);
                // Integer ratios of the image size to the 72dp target. If the bounds decode
                // failed, outWidth is -1, both ratios are 0 or negative and r stays 1.
                int wr = picwidth / diswidth;
                int hr = picheight / disheight;
                int r = 1;
                // The larger ratio above 1 becomes the sample size, with ties going to width.
                // Example: a 216px target and a 3000x2000 image give wr=13 and hr=9, so r=13,
                // which the decoder may round down to 8.
                if (wr >= hr && wr > 1){
                    r = wr;
                }
                if (hr > wr && hr > 1){
                    r = hr;
                }
                options.inSampleSize = r;
                options.inJustDecodeBounds = false;
                // The preview is shown immediately, whatever the upload outcome; the upload still
                // runs even if decoding returned null.
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                if (bm != null){
                    mUserHead.setImageBitmap(bm);
                }
                uploadImage(path);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param path 图片路径
     */
    private void uploadImage(String path) {
        // A one-element list, because the upload call takes a list of paths.
        List<String> images = new ArrayList<>();
        images.add(path);
        NetManager.getInstance().uploadImages(images, new NetManager.UploadCallback() {
            // Upload progress is ignored; there is no progress UI.
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // data holds the server-side paths of the uploaded files; the first one
                    // becomes the new avatar.
                    List<String> images = Utils.cast(data);
                    if (images.size() != 0) {
                        String path = images.get(0);
                        // Success needs no action, because the local preview already shows the new
                        // image. On failure, initData reloads from cache and network, replacing
                        // the preview with the server's avatar.
                        NetManager.getInstance().updateUserHead(path, new NetManager.RequestCallback() {
                            @Override
                            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                                if (errorCode != NetConstants.NetErrorCode.ERROR_SUCCESS) {
                                    ToastUtil.showToast("更改用户头像失败");
                                    initData();
                                }
                            }
                        });
                    } else {
                        // An empty path list reloads the profile without a toast.
                        initData();
                    }
                } else {
                    ToastUtil.showToast("更改用户头像失败");
                    initData();
                }
            }
        });
    }

    /**
     * 分享APP到第三方
     */
    private void shareAPP() {
        // Each of the three targets builds the same share content, differing only in platform, and
        // reports to mShareListener.
        new ShareDialog(getContext()).createDialog(new ShareDialog.OnItemClickListener() {
            @Override
            public void WeiChat() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(new UMImage(getContext(), R.mipmap.ic_launcher))
                        .withTitle("推荐一个超有用的App，专门解决交通问题")
                        .withText("我在用掌上路路通，这里可以查违章、缴费、移车、看路况，快来试试吧。")
                        .withTargetUrl("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")
                        .setCallback(mShareListener).share();
            }

            @Override
            public void Sina() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(new UMImage(getContext(), R.mipmap.ic_launcher))
                        .withTitle("推荐一个超有用的App，专门解决交通问题")
                        .withText("我在用掌上路路通，这里可以查违章、缴费、移车、看路况，快来试试吧。")
                        .withTargetUrl("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")
                        .setCallback(mShareListener).share();
            }

            @Override
            public void QQ() {
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(new UMImage(getContext(), R.mipmap.ic_launcher))
                        .withTitle("推荐一个超有用的App，专门解决交通问题")
                        .withText("我在用掌上路路通，这里可以查违章、缴费、移车、看路况，快来试试吧。")
                        .withTargetUrl("http://app.qq.com/#id=detail&appid=YOUR_APP_ID")
                        .setCallback(mShareListener).share();
            }
        }).show();
    }

    /**
     * Created with the fragment, but its callbacks anchor Snackbars to mParent, so results
     * arriving before the view exists would fail.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogImpl.getInstance().d(TAG, "platform" + platform);
            Snackbar.make(mParent, "分享成功", Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogImpl.getInstance().d(TAG, "platform" + platform);
            Snackbar.make(mParent, "分享失败", Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogImpl.getInstance().d(TAG, "platform" + platform);
            Snackbar.make(mParent, "分享取消", Snackbar.LENGTH_SHORT).show();
        }
    };

    /**
     * Local-only logout with no server call. The token is removed first, then the cached user,
     * whose exceptions are swallowed so logout always continues. LoginActivity is started through
     * the activity so the INTENT_LOGIN result goes to MainActivity, which then swaps its main
     * content and removes this fragment.
     */
    private void logout() {
        ConfigUtils.removeUserToken(getContext());
        try {
            DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
        } catch (Exception e) {
        }
        Intent intent = new Intent(getContext(), LoginActivity.class);
        getActivity().startActivityForResult(intent, MainActivity.INTENT_LOGIN);
        ((MainActivity) getActivity()).replaceMain();
        ((MainActivity) getActivity()).removeUserFragment();
    }

    /**
     * Server-side logout; the local cleanup matches logout but runs only on success, and any other
     * result leaves the user signed in with no message.
     */
    private void logZuxiao() {
        NetManager.getInstance().logoutpost(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    ConfigUtils.removeUserToken(getContext());
                    try {
                        DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getActivity().startActivityForResult(intent, MainActivity.INTENT_LOGIN);
                    ((MainActivity) getActivity()).replaceMain();
                    ((MainActivity) getActivity()).removeUserFragment();
                }

            }
        });
    }

    /**
     * The text is passed as the dialog's content argument. The close callback ignores its confirm
     * flag, calling logZuxiao and then dismissing.
     */
    private void announcement() {
        new LogoutDialog(getActivity(), R.style.dialog, "公告信息", new LogoutDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                logZuxiao();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Static, so it holds no reference to the fragment; its buttons come from the dialog layout.
     */
    static class LogoutDialog extends Dialog implements View.OnClickListener {

        private OnCloseListener listener;
        private String content;
        private String title;
        private TextView queren;
        private TextView quxiao;
        private Context mContext;

        /**
         * Takes a FragmentActivity as context; the theme resource styles the dialog window.
         */
        public LogoutDialog(FragmentActivity context, int themeResId, String content, OnCloseListener listener) {
            super(context, themeResId);
            this.mContext = context;
            this.content = content;
            this.listener = listener;
        }

        /**
         * Returns the dialog so the call can be chained after construction.
         */
        public LogoutDialog setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.logout_dialog_commom);
            // Touches outside do not dismiss; the back key still cancels, since cancelability is
            // left at its default.
            setCanceledOnTouchOutside(false);
            initView();
        }

        private void initView() {
            // Runs after setContentView, because findViewById needs the content view in place.
            queren = findViewById(R.id.queren);
            queren.setOnClickListener(this);
            quxiao = findViewById(R.id.quxiao);
            quxiao.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quxiao:
                    dismiss();
                    break;
                // Confirm does not dismiss by itself; the listener must, and with a null listener
                // the button does nothing.
                case R.id.queren:
                    if (listener != null) {
                        listener.onClick(this, true);
                    }
                    break;

            }

        }

        /**
         * The callback always receives true from this dialog, since only the confirm button
         * invokes it.
         */
        private interface OnCloseListener {
            void onClick(Dialog dialog, boolean confirm);
        }
    }

}
