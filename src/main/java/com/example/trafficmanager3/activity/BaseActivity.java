/*
 * Base class for the app's screens that hooks each one into a global event bus, push start-up and
 * analytics page tracking across the lifecycle. Every onStart re-checks the permissions a subclass
 * lists in getNeedPermission and requests only those still denied and not in the normal_permission
 * resource list. Subclasses must implement initData, which this class calls again after an HTTP
 * event sequence signals that a reload is due. Registering with EventBus in onCreate pairs with
 * unregistering in onDestroy, so a subclass overriding either must call super.
 */
package com.example.trafficmanager3.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.HttpResultMsg;
import com.example.trafficmanager3.utils.AppConstants;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity prent
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class BaseActivity extends FragmentActivity implements AppConstants {

    private static final String TAG = BaseActivity.class.getSimpleName();

    // Set by a -10 HTTP event and cleared when a later 200 event triggers initData.
    private boolean reload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so any permission revoked while the screen was away is requested
        // again on return.
        checkPermissions();
    }

    private void checkPermissions() {
        if (getNeedPermission() == null || getNeedPermission().length == 0) {
            return;
        }

        List<String> needPermission = new ArrayList<>();
        for (String permission : getNeedPermission()) {
            if (ActivityCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(permission);
            }
        }

        // Permissions listed as normal are dropped from the request; for example, if CAMERA and
        // INTERNET are both ungranted and only INTERNET is in the list, only CAMERA is requested.
        List<String> normalPermissions = Arrays.asList(getResources().getStringArray(R.array.normal_permission));
        List<String> removes = new ArrayList<>();
        for (String permission : needPermission) {
            if (normalPermissions.contains(permission)) {
                removes.add(permission);
            }
        }

        for (String permission : removes) {
            if (needPermission.contains(permission)) {
                needPermission.remove(permission);
            }
        }

        if (needPermission.size() != 0) getPermission(needPermission);

    }

    private void getPermission(final List<String> needPermission) {
        boolean tips = false;
        for (String permission : needPermission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                tips = true;
                break;
            }
        }

        // When any permission needs a rationale and a subclass supplies an anchor view, the
        // request waits behind an indefinite Snackbar until its action is tapped; otherwise it is
        // made at once. Both paths use request code 0, which onRequestPermissionsResult checks.
        if (tips && getParentView() != null) {
            Snackbar.make(getParentView(), getRequestPermissionRationale(), Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(getContext(), needPermission.toArray(new String[0]), 0);
                }
            }).show();
        } else
            ActivityCompat.requestPermissions(getContext(), needPermission.toArray(new String[0]), 0);
    }

    /**
     * 某些提示信息，df：获取权限失败时，的提示，如!!!
     */
    public String getRequestPermissionRationale() {
       return getString(R.string.permission_rationale);
    }

    /**
     * 用于提示信息时，作为displayActivity时，的referenceView
     */
    public View getParentView() {
        return null;
    }

    public String[] getNeedPermission() {
        return new String[0];
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result decides the outcome, and an empty result array counts as
        // success.
        if (requestCode == 0 && mListener != null) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mListener.AuthorizedSuccess();
            } else {
                mListener.Unauthorized();
            }
        }
    }

    abstract public void initData();

    public Activity getContext() {
        return this;
    }

    // Returns false and opens LoginActivity when no user token is stored; a caller should stop its
    // action on false.
    public boolean checkLogin() {
        if (TextUtils.isEmpty(ConfigUtils.getUserToken(getContext()))) {
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(intent);
            return false;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Pages are tracked under the concrete subclass's simple name, and onPause ends tracking
        // under the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Loading.getInstance().remove();
        EventBus.getDefault().unregister(this);
    }

    // Runs on the main thread. A -10 status marks a reload as pending; a later 200 status reruns
    // initData only when this activity is on top, so a hidden screen keeps the flag until a 200
    // arrives while it is on top.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HttpResultMsg(HttpResultMsg event) {
        LogImpl.getInstance().d(TAG, "HttpResultMsg");
        if (event.getStatusCode() == -10) {
            reload = true;
        } else if (event.getStatusCode() == 200 && reload && isActivityTop()) {
            reload = false;
            initData();
        }
    }

    private boolean isActivityTop() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Compares the full class name of the top activity in the most recent task with this
        // class's name.
        String runningActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity.equals(getClass().getName());
    }

    private OnPermissionRequestListener mListener;

    public interface OnPermissionRequestListener {
        void AuthorizedSuccess();

        void Unauthorized();
    }
}
