/*
 * Stand-in for the AMap navigation SDK's NaviInfo: what is left of the route.
 */
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    /** 米 */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    /** 秒 */
    public int getPathRetainTime() {
        return pathRetainTime;
    }
}
