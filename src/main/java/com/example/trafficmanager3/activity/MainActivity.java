/*
 * Runs the app's main screen: a three-tab bar (home, messages, user center) that swaps fragments
 * inside R.id.main_body by hiding the visible one and either showing or adding the chosen one,
 * with mLastFragment marking the visible tab. It handles MainEvent messages on the main thread to
 * show the new-message dot, force a re-login at most once a minute, show error toasts and refresh
 * the user center. It also runs an image flow: showDialog stores a listener, the camera or album
 * activity returns through onActivityResult, an optional crop step follows, and the listener
 * finally gets a file path. Launch or new-intent extras can open a web page or jump to the
 * messages tab, and back must be pressed twice within two seconds to finish.
 */
package com.example.trafficmanager3.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.eventBus.MainEvent;
import com.example.trafficmanager3.fragment.HomeFragment;
import com.example.trafficmanager3.fragment.SnsFragment;
import com.example.trafficmanager3.fragment.UserCenterFragment;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.CacheManager;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for LoginActivity; onActivityResult switches to the user center only when this
     * code comes back with RESULT_OK.
     */
    public static final int INTENT_LOGIN = 0;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Starting at 0 means the first back press always shows the toast instead of finishing.
     */
    private long lastBackPressed = 0;
    private FragmentManager mFragmentManager;
    private HomeFragment mHomeFragment;
    private SnsFragment mSnsFragment;
    private UserCenterFragment mUserCenterFragment;
    private FragmentTransaction mFragmentTransaction;
    private TextView mHome;
    private TextView mMsg;
    private View mNetMessagePoint;
    private TextView mUserCenter;
    /**
     * The fragment now visible in main_body. Each replace method compares against it to skip a
     * redundant transaction, and hides it before showing the next tab.
     */
    private Fragment mLastFragment;
    /**
     * Time in ms of the last handled TYPE_LOGIN_NEED event, used to ignore repeats within 60
     * seconds.
     */
    private long lastTokenError = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are not restored: initView adds the home tab afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        initView();
        initData();

    }

    @Override
    public void initData() {
        // A non-empty URL extra opens WebViewActivity on top, passing the same title and URL. The
        // home tab has already been added by initView at this point.
        String url = getIntent().getStringExtra("INTENT_WEB_LOAD_URL");
        if(!TextUtils.isEmpty(url)){
            String title = getIntent().getStringExtra("INTENT_WEB_TITLE");
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("INTENT_WEB_TITLE",title);
            intent.putExtra("INTENT_WEB_LOAD_URL",url);
            startActivity(intent);
        }
        // Only the exact value "openMessage" selects the messages tab; a missing or different
        // value leaves home shown.
        String openMessage = getIntent().getStringExtra("openMessage");
        if(openMessage!=null&&openMessage.equals("openMessage")){
            replaceSns();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same check as initData, for an intent delivered to a running instance. The fragment
        // exists after replaceSns, so initData is called on it to reload its content.
        String openMessage = intent.getStringExtra("openMessage");
        if(openMessage!=null&&openMessage.equals("openMessage")){
            replaceSns();
            mSnsFragment.initData();
        }
    }

    private void initView() {
        mParent = findViewById(R.id.main_activity);
        mHome = findViewById(R.id.main_select_home);
        mMsg = findViewById(R.id.main_select_msg);
        mNetMessagePoint = findViewById(R.id.new_message_point);
        mUserCenter = findViewById(R.id.main_select_user);
        mHome.setOnClickListener(this);
        mMsg.setOnClickListener(this);
        mUserCenter.setOnClickListener(this);
        mHome.setSelected(true);
        mFragmentManager = getSupportFragmentManager();
        // mLastFragment is still null here, so replaceMain takes its plain add branch.
        replaceMain();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_select_home:
                replaceMain();
                break;
            case R.id.main_select_msg:
                replaceSns();
                break;
            case R.id.main_select_user:
                // An empty stored token means not logged in. LoginActivity is started for a
                // result, and the tab switches only when login returns RESULT_OK.
                if (TextUtils.isEmpty(ConfigUtils.getUserToken(getContext()))) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, INTENT_LOGIN);
                } else
                    replaceUserCenter();
                break;
        }
    }

    /**
     * Creates the home fragment once and reuses it. When it is already the visible tab nothing
     * happens. Otherwise the previous tab is hidden, and home is shown if it was added before or
     * added the first time, so each tab keeps its fragment and state across switches.
     */
    public void replaceMain() {
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        // Fragment equality is identity, so tapping the current tab again does nothing.
        if (!mHomeFragment.equals(mLastFragment)) {
            reset();
            mHome.setSelected(true);
            mFragmentTransaction = mFragmentManager.beginTransaction();
            if (mLastFragment != null) {
                // isAdded separates a fragment committed earlier, which only needs show, from one
                // never committed, which must be added to main_body.
                if (mHomeFragment.isAdded()) {
                    mFragmentTransaction.hide(mLastFragment).show(mHomeFragment).commit();
                } else {
                    mFragmentTransaction.hide(mLastFragment).add(R.id.main_body, mHomeFragment).commit();
                }
            } else {
                mFragmentTransaction.add(R.id.main_body, mHomeFragment).commit();
            }
            mLastFragment = mHomeFragment;
        }
    }

    /**
     * Same hide/show-or-add scheme as replaceMain, for the messages tab; selecting it also hides
     * the new-message dot.
     */
    public void replaceSns() {
        if (mSnsFragment == null) {
            mSnsFragment = new SnsFragment();
        }
        if (!mSnsFragment.equals(mLastFragment)) {
            reset();
            mMsg.setSelected(true);
            mNetMessagePoint.setVisibility(View.GONE);
            mFragmentTransaction = mFragmentManager.beginTransaction();
            if (mLastFragment != null) {
                if (mSnsFragment.isAdded()) {
                    mFragmentTransaction.hide(mLastFragment).show(mSnsFragment).commit();
                } else {
                    mFragmentTransaction.hide(mLastFragment).add(R.id.main_body, mSnsFragment).commit();
                }
            } else {
                mFragmentTransaction.add(R.id.main_body, mSnsFragment).commit();
            }
            mLastFragment = mSnsFragment;
        }
    }

    /**
     * Same scheme for the user center. Being private, it is reached only after the token check in
     * onClick or a successful login result.
     */
    private void replaceUserCenter() {

        if (mUserCenterFragment == null) {
            mUserCenterFragment = new UserCenterFragment();
        }
        if (!mUserCenterFragment.equals(mLastFragment)) {
            reset();
            mUserCenter.setSelected(true);
            mFragmentTransaction = mFragmentManager.beginTransaction();
            if (mLastFragment != null) {
                if (mUserCenterFragment.isAdded()) {
                    mFragmentTransaction.hide(mLastFragment).show(mUserCenterFragment).commit();
                } else {
                    mFragmentTransaction.hide(mLastFragment).add(R.id.main_body, mUserCenterFragment).commit();
                }
            } else {
                mFragmentTransaction.add(R.id.main_body, mUserCenterFragment).commit();
            }
            mLastFragment = mUserCenterFragment;
        }
    }

    /**
     * Clears all three tab highlights so only the tab set right afterwards stays selected.
     */
    private void reset() {
        mHome.setSelected(false);
        mMsg.setSelected(false);
        mUserCenter.setSelected(false);
    }

    /**
     * Only the reference is cleared; no fragment transaction runs here. The next replaceUserCenter
     * builds and adds a fresh fragment.
     */
    public void removeUserFragment() {
        mUserCenterFragment = null;
    }

    /**
     * Delivered on the main thread because it changes views and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainEvent event) {

        if (event.getType() == MainEvent.TYPE_NEW_MSG) {
            mNetMessagePoint.setVisibility(View.VISIBLE);
        } else if (event.getType() == MainEvent.TYPE_LOGIN_NEED) {
            // Throttles forced re-login to once per 60000 ms. For example, an event at t=0 is
            // handled, one at t=30000 is ignored, and one at t=61000 is handled again. A burst of
            // expired-token events therefore yields one toast, one wipe and one LoginActivity.
            if (System.currentTimeMillis() - lastTokenError >= 60000) {
                lastTokenError = System.currentTimeMillis();
                ToastUtil.showToast("您需要重新登陆！");
                // Deleting stored user info and blanking the token makes onClick's empty-token
                // check send the next user-center tap to login.
                DBHelper.getInstance().getSession().getUserInfoDao().deleteAll();
                ConfigUtils.setUserToken(getContext(), "");
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (event.getType() == MainEvent.TYPE_JSON_ERROR) {
            ToastUtil.showToast(event.getMsg());
        } else if (event.getType() == MainEvent.TYPE_NOTIFY_USER_CENTER) {
            // Refresh events are dropped while the user center has not been created, or after
            // removeUserFragment cleared it.
            if (mUserCenterFragment != null)
                mUserCenterFragment.initData();
        } else if(event.getType() == MainEvent.TYPE_NOTIFY_MESSAGE_COUNT){
            if(mUserCenterFragment!=null)
                mUserCenterFragment.notifyMessageCount();
        }
    }



    /**
     * Root view found in initView and returned through the getParentView override.
     */
    private View mParent;

    @Override
    public View getParentView() {
        return mParent;
    }

    /**
     * 需要获取的权限集合
     */
    @Override
    public String[] getNeedPermission() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_LOGS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public String getRequestPermissionRationale() {
        return getString(R.string.permission_write_read_rationale);
    }


    /**
     * Receives the final image path from onActivityResult; set by showDialog and kept for every
     * later result.
     */
    private TakePhotoActivity.OnSelectListener mListener;
    /**
     * When true, captured or picked images go through crop before the listener is called; set
     * through setClip.
     */
    private boolean clip;

    public void setClip(boolean b) {
        this.clip = b;
    }

    /**
     * Stores the listener, then shows a dialog with cancel, album and camera buttons. Each button
     * dismisses the dialog; the album and camera actions start activities whose results come back
     * through onActivityResult.
     */
    public void showDialog(TakePhotoActivity.OnSelectListener listener) {
        this.mListener = listener;
        final Dialog mDialog = new Dialog(getContext(), R.style.DialogStyle);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.include_take_photo_select, null);
        mDialog.setContentView(v);
        mDialog.show();
        Button mBtnCancel = v.findViewById(R.id.btn_cancel_dialog);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        Button mBtnAlbum = v.findViewById(R.id.btn_get_from_album);
        mBtnAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseFromAlbum();
                mDialog.dismiss();
            }
        });

        Button mBtnTakePhoto = v.findViewById(R.id.btn_takephoto);
        mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture needs both a camera and an already granted CAMERA permission. Without
                // the permission, only a toast is shown.
                if (Utils.hasCamera(getContext())) {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        takePhoto();
                    else
                        ToastUtil.showToast("未获取到拍照权限");
                } else {
                    Toast.makeText(getContext(), "抱歉，您的设备无相机", Toast.LENGTH_SHORT).show();
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Where the camera writes its image; also the fallback path delivered after a crop.
     */
    private File mOutputFile;
    /**
     * Request codes that tell the three started activities apart in onActivityResult; all differ
     * from INTENT_LOGIN (0).
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 100;
    private final int SELECT_PIC = 102;
    private final int CLIP_PIC = 104;
    /**
     * Crop output location, a fixed head.jpg in the working directory, so each crop overwrites the
     * previous one.
     */
    private Uri mCropUri;

    private void takePhoto() {
        // The file is named after the current time in ms. EXTRA_OUTPUT asks the camera app to
        // write the image to this file, so onActivityResult checks the file rather than the
        // returned intent.
        mOutputFile = new File(CacheManager.getWorkingDirectory(getContext()) + System.currentTimeMillis() + ".jpg");
        Uri uri = Uri.fromFile(mOutputFile);
        Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 从相册中选择图片
     */
    private void chooseFromAlbum() {
        // Picks from the external images collection; onActivityResult resolves the returned
        // content Uri to a path.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC);
    }

    private void crop(Uri uri) {
        // 裁剪图片意图
        File cache = new File(CacheManager.getWorkingDirectory(getContext()));
        if(!cache.exists())
            cache.mkdirs();
        File file = new File(CacheManager.getWorkingDirectory(getContext())+"/head.jpg");
        mCropUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        //返回的是uri
        intent.putExtra("return-data", false);

        // 图片格式
        intent.putExtra("output", mCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // The result arrives in onActivityResult under CLIP_PIC, where the path of mCropUri is
        // checked.
        startActivityForResult(intent, CLIP_PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch does not test resultCode. It is taken only when mOutputFile exists on
        // disk, whatever the result code.
        if (requestCode == INTENT_LOGIN && resultCode == RESULT_OK) {
            replaceUserCenter();
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO && mOutputFile != null && mOutputFile.exists()) {
            // With clip set, the captured file goes to crop, and the listener is called later from
            // the CLIP_PIC branch.
            if (clip)
                crop(Uri.fromFile(mOutputFile));
            else {
                String filePath = mOutputFile.toString();
                if (mListener != null)
                    mListener.onResult(filePath);
            }
        } else if (requestCode == SELECT_PIC && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String imagePath = null;
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // Resolves the picked content Uri to a file path through the DATA column. If the query
            // returns null, no row or no such column, imagePath stays null, and without clip the
            // listener receives null.
            Cursor c = getContentResolver().query(uri, filePathColumns,null, null, null);
            if (c != null) {
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                if (c.moveToFirst() && columnIndex != -1) {
                    imagePath = c.getString(columnIndex);
                }
                c.close();
            }
            // Crop runs only when a path was resolved. mOutputFile is pointed at the picked file
            // so the CLIP_PIC branch can fall back to it, while crop itself receives the original
            // content Uri.
            if (clip) {
                if(imagePath!=null){
                    mOutputFile = new File(imagePath);
                    crop(uri);
                }
            } else {
                if (mListener != null)
                    mListener.onResult(imagePath);
            }
        } else if (requestCode == CLIP_PIC) {
            // On RESULT_OK the listener gets head.jpg's path if that file exists, otherwise the
            // uncropped mOutputFile path. Any other result code also delivers mOutputFile, so a
            // cancelled crop still returns the original image.
            if (mCropUri != null) {
                if (resultCode == RESULT_OK) {
                    try {
                        String path = mCropUri.getPath();
                        File file = new File(path);
                        if(file.exists()){
                            if(mListener!=null)
                                mListener.onResult(path);
                        }else {
                            mListener.onResult(mOutputFile.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mListener.onResult(mOutputFile.toString());
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The strict > means presses up to 2000 ms apart finish. For example, a press at 10000
        // shows the toast and is stored; a press at 11500 (1500 later) finishes; one at 12500
        // (2500 later) shows the toast again.
        if (System.currentTimeMillis() - lastBackPressed > 2000) {
            lastBackPressed = System.currentTimeMillis();
            Toast.makeText(getContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else
            finish();
    }

    public interface OnSelectListener {
        void onResult(String filePath);
    }

}
