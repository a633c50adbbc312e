/*
 * Stand-in for the AMap map SDK's LatLng (the SDK is not served by any registry): a point,
 * latitude first, in degrees.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // 与 SDK 一致：纬度限制在 ±90 之间
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude;
    }
}
