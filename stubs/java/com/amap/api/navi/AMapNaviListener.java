/*
 * Stand-in for the AMap navigation SDK's listener, with the callbacks the SDK declares; a listener
 * overrides those it needs.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Each callback has an empty default body in this stub; in the SDK's interface they are abstract,
 * so every one must be implemented.
 */
public interface AMapNaviListener {
    default void onInitNaviFailure() {
    }

    default void onInitNaviSuccess() {
    }

    default void onStartNavi(int type) {
    }

    default void onTrafficStatusUpdate() {
    }

    default void onLocationChange(AMapNaviLocation location) {
    }

    default void onGetNavigationText(int type, String text) {
    }

    default void onEndEmulatorNavi() {
    }

    default void onArriveDestination() {
    }

    default void onCalculateRouteSuccess() {
    }

    default void onCalculateRouteFailure(int errorInfo) {
    }

    default void onReCalculateRouteForYaw() {
    }

    default void onReCalculateRouteForTrafficJam() {
    }

    default void onArrivedWayPoint(int wayID) {
    }

    default void onGpsOpenStatus(boolean enabled) {
    }

    default void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    default void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    default void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    default void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    default void showCross(AMapNaviCross cross) {
    }

    default void hideCross() {
    }

    default void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    default void hideLaneInfo() {
    }
}
