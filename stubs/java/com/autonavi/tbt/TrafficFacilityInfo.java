/*
 * Stand-in for the AMap navigation engine's TrafficFacilityInfo (not produced here: no road data).
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
