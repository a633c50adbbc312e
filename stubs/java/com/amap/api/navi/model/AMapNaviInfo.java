/*
 * Stand-in for the AMap navigation SDK's AMapNaviInfo, the older navigation info (not produced here: NaviInfo carries it).
 */
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
