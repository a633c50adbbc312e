/*
 * Stand-in for the AMap navigation SDK's AMapLaneInfo, the lane information (not produced here: no lane data).
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
