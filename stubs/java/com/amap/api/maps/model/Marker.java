/*
 * Stand-in for the AMap map SDK's Marker: a point shown on the map, made by AMap.addMarker.
 */
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
