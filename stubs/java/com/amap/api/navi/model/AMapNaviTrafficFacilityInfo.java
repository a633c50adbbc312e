/*
 * Stand-in for the AMap navigation SDK's AMapNaviTrafficFacilityInfo, the traffic facility info (not produced here: no road data).
 */
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
