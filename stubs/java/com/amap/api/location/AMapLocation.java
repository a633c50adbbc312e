/*
 * Stand-in for the AMap location SDK's AMapLocation: a fix (latitude, longitude, address) or, when
 * getErrorCode() is not 0, the reason there is none.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String address;
    int errorCode;
    String errorInfo = "success";
    String locationDetail = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }
}
