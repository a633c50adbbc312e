/*
 * Stand-in for the AMap search SDK's DriveRouteResult: only the bus search is made here, so none is
 * ever reported.
 */
package com.amap.api.services.route;

public class DriveRouteResult {
}
