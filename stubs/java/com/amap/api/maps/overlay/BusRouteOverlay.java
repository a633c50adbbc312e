/*
 * Stand-in for the AMap map SDK's BusRouteOverlay: puts a bus path on the map stand-in, each walk as
 * a grey line, each ride as a blue line through its stations, a marker at the start (green), at each
 * boarding stop (blue) and at the end (red).
 */
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusRouteOverlay {
    private static final int START = 0xFF2E9E44, BUS = 0xFF1E6FD9, WALK = 0xFF8C8C8C, END = 0xFFD93A2B;
    private final AMap map;
    private final BusPath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final float density;

    public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
        this.map = amap;
        this.path = path;
        this.start = start;
        this.end = end;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void addToMap() {
        marker(start, START);
        for (BusStep step : path.getSteps()) {
            if (step.getWalk() != null) {
                // A walk is drawn here as one straight segment between its two ends, whereas the
                // SDK's overlay follows the walk's own step lines.
                line(Arrays.asList(step.getWalk().getOrigin(), step.getWalk().getDestination()), WALK);
            }
            if (step.getBusLine() != null) {
                line(step.getBusLine().getPolyline(), BUS);
                marker(step.getBusLine().getPolyline().get(0), BUS);
            }
        }
        marker(end, END);
    }

    private void line(List<LatLonPoint> points, int color) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(latLng(point));
        }
        map.addPolyline(new PolylineOptions().addAll(latLngs).color(color).width(4 * density));
    }

    private void marker(LatLonPoint point, int color) {
        int size = Math.round(16 * density);
        Bitmap dot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Markers here are filled dots 16 dp wide in the given colour, not the SDK overlay's
        // start, bus and end icons.
        new Canvas(dot).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        map.addMarker(new MarkerOptions().position(latLng(point)).icon(BitmapDescriptorFactory.fromBitmap(dot)));
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
