/*
 * Stand-in for the AMap navigation SDK's AMapNaviCross, the junction enlargement picture (not produced here).
 */
package com.amap.api.navi.model;

public class AMapNaviCross {
}
