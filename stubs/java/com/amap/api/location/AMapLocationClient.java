/*
 * Stand-in for the AMap location SDK's client (there is no GPS or location service here). The
 * device is where the JVM's settings amap.latitude, amap.longitude and amap.address put it
 * (default: central Tianjin); settings that are no coordinates give no fix (error 13, as the SDK
 * reports when it cannot locate). Fixes reach the listener on the main looper: once, or every 2 s
 * (the SDK's default interval) until stopped.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.1256")));
            location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "117.2003")));
            location.address = System.getProperty("amap.address", "天津市和平区南京路与营口道交口");
        } catch (NumberFormatException e) {
            location.errorCode = 13;
            location.errorInfo = "定位失败";
            location.locationDetail = "amap.latitude / amap.longitude: " + e.getMessage();
        }
        return location;
    }
}
