/*
 * Wraps an AMap location client and forwards each fix to one OnLocationListener, split into
 * success or error by the error code. The option object is shared: setOnceLocation only records a
 * choice, which takes effect when startLocation hands the option to the client, so it has to be
 * called first. onDestroy stops and destroys the client and drops the listener.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：结果通过 OnLocationListener 回调，页面销毁时调用 onDestroy
 */
public class LocationUtils implements AMapLocationListener {

    private AMapLocationClient mClient;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private OnLocationListener mListener;

    public LocationUtils(Context context) {
        // Built on the application context rather than the caller's, so the client does not
        // reference the calling screen.
        mClient = new AMapLocationClient(context.getApplicationContext());
        mClient.setLocationListener(this);
    }

    /**
     * 是否只定位一次
     */
    public void setOnceLocation(boolean once) {
        mOption.setOnceLocation(once);
    }

    public void startLocation(OnLocationListener listener) {
        mListener = listener;
        mClient.setLocationOption(mOption);
        mClient.startLocation();
    }

    public void onDestroy() {
        mClient.stopLocation();
        mClient.onDestroy();
        mListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes that arrive before startLocation or after onDestroy are dropped here.
        if (mListener == null) {
            return;
        }
        // 错误码 0 为定位成功
        if (location.getErrorCode() == 0) {
            mListener.onSuccess(location);
        } else {
            mListener.onError(location.getErrorCode(), location.getErrorInfo(), location.getLocationDetail());
        }
    }

    public interface OnLocationListener {
        void onSuccess(AMapLocation location);

        void onError(int errorCode, String errorInfo, String locationDetail);
    }
}
