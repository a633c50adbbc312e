/*
 * Hosts three traffic pages (report, jam, damage) in a swipeable pager with one tab label for
 * each, and lets other code ask for a photo. Tapping a label moves the pager, and each page change
 * recolours the labels, so both routes end in the same select method. showDialog stores a listener
 * and then starts the camera or gallery for a result. onActivityResult matches the request code
 * and passes an image file path to that listener. A GPS check runs after permission results that
 * are not a grant for request 1, and again each time the location settings screen returns, so its
 * prompt keeps coming back while GPS is off.
 */
package com.example.trafficmanager3.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.MyFragmentAdapter;
import com.example.trafficmanager3.dialog.CheckGPSDialog;
import com.example.trafficmanager3.fragment.TrafficDamageFragment;
import com.example.trafficmanager3.fragment.TrafficJamFragment;
import com.example.trafficmanager3.fragment.TrafficReportFragment;
import com.example.trafficmanager3.utils.ImageUtils;
import com.example.trafficmanager3.utils.CacheManager;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends BaseActivity {

    /**
     * Tab labels in page order report, jam, damage; each select method paints one of them as
     * current and the other two as idle.
     */
    private TextView mJam;
    private TextView mDamage;
    private TextView mReport;

    /**
     * The pager reaches these through the adapter list built in initView, whose order decides the
     * page index of each.
     */
    private Fragment mReportFragment;
    private Fragment mJamFragment;
    private Fragment mDamageFragment;

    /**
     * Request code for the location settings screen; it differs from the camera (100) and gallery
     * (102) codes so onActivityResult can tell the three returns apart.
     */
    private int GPS_REQUEST_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        initView();
    }

    /**
     * 检测GPS是否打开
     *
     * @return GPS是否已打开
     */
    private boolean checkGPSIsOpen() {
        // Only the GPS provider is tested, so location from network providers alone still counts
        // as off here.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * 跳转GPS设置
     */
    private void openGPSSettings() {
        // Does nothing when GPS is already on. Otherwise the dialog's listener opens the system
        // location settings under GPS_REQUEST_CODE, and onActivityResult calls this method again
        // on return, so the prompt repeats until GPS is switched on.
        if (!checkGPSIsOpen()) {
            new CheckGPSDialog(this, R.style.dialog, "公告信息", new CheckGPSDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    //跳转GPS设置界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                }
            }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code other than 1, or a denial or no answer for the first permission in
        // request 1, leads to the GPS check.
        if (requestCode != 1 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            openGPSSettings();
        }
    }


    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mJam = findViewById(R.id.traffic_jam);
        mDamage = findViewById(R.id.traffic_damage);
        mReport = findViewById(R.id.traffic_report);

        // Final because the label click listeners below capture it.
        final ViewPager body = findViewById(R.id.take_photo_body);
        body.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order the fragments are added to the adapter: 0 is report,
                // 1 is jam and anything else is damage. The labels are recoloured only from this
                // callback, so a label click changes colour through setCurrentItem moving the
                // page.
                if (position == 0) {
                    selectJubao();
                } else if (position == 1) {
                    selectJam();
                } else {
                    selectDamage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                body.setCurrentItem(0);
            }
        });
        mJam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                body.setCurrentItem(1);
            }
        });

        mDamage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                body.setCurrentItem(2);
            }
        });

        // The list order is the page order that the label listeners and onPageSelected both rely
        // on; reordering these adds would pair labels with the wrong pages.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        List<Fragment> views = new ArrayList<>();
        mReportFragment = new TrafficReportFragment();
        views.add(mReportFragment);
        mJamFragment = new TrafficJamFragment();
        views.add(mJamFragment);
        mDamageFragment = new TrafficDamageFragment();
        views.add(mDamageFragment);
        adapter.setViews(views);
        body.setAdapter(adapter);
    }

    /**
     * Marks the report label as current: it gets background #11b9d2, the other two get #0a63d3,
     * and all three keep white text.
     */
    public void selectJubao() {
        mReport.setTextColor(Color.parseColor("#FFFFFF"));
        mReport.setBackgroundColor(Color.parseColor("#11b9d2"));
        mJam.setTextColor(Color.parseColor("#FFFFFF"));
        mJam.setBackgroundColor(Color.parseColor("#0a63d3"));
        mDamage.setTextColor(Color.parseColor("#FFFFFF"));
        mDamage.setBackgroundColor(Color.parseColor("#0a63d3"));
    }

    /**
     * Same colouring as selectJubao, with the jam label as current.
     */
    public void selectJam() {
        mJam.setTextColor(Color.parseColor("#FFFFFF"));
        mJam.setBackgroundColor(Color.parseColor("#11b9d2"));
        mReport.setTextColor(Color.parseColor("#FFFFFF"));
        mReport.setBackgroundColor(Color.parseColor("#0a63d3"));
        mDamage.setTextColor(Color.parseColor("#FFFFFF"));
        mDamage.setBackgroundColor(Color.parseColor("#0a63d3"));
    }

    /**
     * Same colouring as selectJubao, with the damage label as current.
     */
    public void selectDamage() {
        mDamage.setTextColor(Color.parseColor("#FFFFFF"));
        mDamage.setBackgroundColor(Color.parseColor("#11b9d2"));
        mJam.setTextColor(Color.parseColor("#FFFFFF"));
        mJam.setBackgroundColor(Color.parseColor("#0a63d3"));
        mReport.setTextColor(Color.parseColor("#FFFFFF"));
        mReport.setBackgroundColor(Color.parseColor("#0a63d3"));
    }

    /**
     * Receives the filesystem path of the captured or picked image.
     */
    public interface OnSelectListener {
        void onResult(String result);
    }

    /**
     * Set by each showDialog call and read in onActivityResult, so only the latest caller receives
     * the path.
     */
    private OnSelectListener mListener;

    /**
     * Request codes matched in onActivityResult; any new source needs a code distinct from these
     * and from GPS_REQUEST_CODE.
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 100;
    private final int SELECT_PIC = 102;
    /**
     * Target file for the camera, set just before the capture intent starts and checked when its
     * result comes back.
     */
    private File mOutputFile;

    /**
     * Shows the source picker over this activity. Cancel only closes it. The album button keeps
     * the picker open with a toast when READ_EXTERNAL_STORAGE is not granted, and otherwise opens
     * the gallery and closes it. The camera button closes the picker in every case, after either
     * starting capture or showing the no-camera toast.
     */
    public void showDialog(OnSelectListener listener) {
        mListener = listener;

        final Dialog mDialog = new Dialog(getContext(), R.style.DialogStyle);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.include_take_photo_select, null);
        mDialog.setContentView(v);
        mDialog.show();

        Button mBtnCancel = v.findViewById(R.id.btn_cancel_dialog);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        Button mBtnAlbum = v.findViewById(R.id.btn_get_from_album);
        mBtnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("未获取到读写权限");
                } else {
                    chooseFromAlbum();
                    mDialog.dismiss();
                }
            }
        });

        Button mBtnTakePhoto = v.findViewById(R.id.btn_takephoto);
        mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.hasCamera(getContext())) {
                    takePhoto();
                } else {
                    Toast.makeText(getContext(), "抱歉，您的设备无相机", Toast.LENGTH_SHORT).show();
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Repeats the camera check made by the picker, then requires the CAMERA permission; without it
     * only a toast is shown and nothing is launched.
     */
    private void takePhoto() {
        if (Utils.hasCamera(getContext())) {
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("未获取到拍照权限");
            } else {
                // The name is the working directory string with the current millisecond time and
                // .jpg appended directly, e.g. a directory of /cache/ and a time of 1000 give
                // /cache/1000.jpg, so that string must end with a separator.
                mOutputFile = new File(CacheManager.getWorkingDirectory(getContext()) + System.currentTimeMillis() + ".jpg");
                Uri uri = Uri.fromFile(mOutputFile);
                Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to write the full image to this file rather
                // than returning a thumbnail in the result data.
                newIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uri);
                startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        } else {
            Toast.makeText(getContext(), "抱歉，您的设备无相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the user pick from the shared image collection; the chosen item's content URI comes
     * back in the result data.
     */
    private void chooseFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, whether mOutputFile exists decides success, not resultCode: if the
        // camera app wrote no file, the listener is not called.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && mOutputFile != null && mOutputFile.exists()) {
            String path = mOutputFile.toString();
            if (mListener != null) {
                mListener.onResult(path);
            }
        } else if (requestCode == SELECT_PIC && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // The picked content URI is resolved to a filesystem path through the DATA column, and
            // only the first row is read. If the query returns null, no row or no such column, the
            // listener is not called.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImage,
                    filePathColumns, null, null, null);
            if (c != null) {
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                if (c.moveToFirst() && columnIndex != -1) {
                    String imagePath = c.getString(columnIndex);
                    if (mListener != null) {
                        mListener.onResult(imagePath);
                    }
                }
                c.close();
            }
        }

        // Kept apart from the chain above; returning from the settings screen re-runs the GPS
        // check, which shows the prompt again while GPS is still off.
        if(requestCode == GPS_REQUEST_CODE) {
            openGPSSettings();
        }
    }

    /**
     * Shows the image at path in a dialog, decoded by ImageUtils.createBitmapBySimple; a tap
     * anywhere on the dialog's content closes it.
     */
    public void showImageBig(String path) {
        final Dialog mDialog = new Dialog(getContext(), R.style.DialogStyle);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.include_image_show, null);
        ImageView iv = v.findViewById(R.id.image_show);
        iv.setImageBitmap(ImageUtils.createBitmapBySimple(getContext(), path));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(v);
        mDialog.show();
    }

    /**
     * Empty because this screen loads nothing up front; its pages are created in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Permissions this activity declares through the BaseActivity override. READ_EXTERNAL_STORAGE
     * and CAMERA are the ones the album and camera buttons check before launching anything.
     */
    @Override
    public String[] getNeedPermission() {
        return new String[] {Manifest.permission.ACCESS_NETWORK_STATE,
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
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
    }
}
