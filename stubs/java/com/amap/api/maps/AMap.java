/*
 * Stand-in for the AMap map SDK's AMap controller (its native renderer cannot run here). It keeps
 * the camera (centre and zoom, 3 to 19 as in the SDK) and the markers, each shown in the MapView
 * as a tappable image at its Web Mercator position; a tap reaches the OnMarkerClickListener. Lines
 * (polylines) are drawn under the markers.
 */
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 19;
    private final MapView view;
    private OnMarkerClickListener markerClickListener;
    private final List<Polyline> polylines = new ArrayList<>();
    // SDK 的默认视野
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;

    AMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fit(update.bounds, update.padding);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
        view.requestLayout();
    }

    /** 没有动画，直接到位 */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        ImageView icon = new ImageView(view.getContext());
        // Without an icon, this stub shows an empty ImageView, whereas the SDK draws its default
        // marker pin.
        if (options.getIcon() != null) {
            icon.setImageBitmap(options.getIcon().getBitmap());
        }
        icon.setTag(marker);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The listener's boolean is ignored here. In the SDK, returning false also
                    // runs the default behaviour of centring the camera on the marker and showing
                    // its info window.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    /** 移除地图上所有覆盖物 */
    public void clear() {
        polylines.clear();
        view.removeAllViews();
        view.invalidate();
    }

    void drawPolylines(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : polylines) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                Point p = toScreen(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** 这里没有路网数据，路况图层无内容可画 */
    public void setTrafficEnabled(boolean enabled) {
    }

    /** 点在地图视图中的像素位置 */
    Point toScreen(LatLng point) {
        double scale = scale(zoom);
        return new Point((int) Math.round((x(point.longitude) - x(target.longitude)) * scale + view.getWidth() / 2.0),
                (int) Math.round((y(point.latitude) - y(target.latitude)) * scale + view.getHeight() / 2.0));
    }

    private void fit(LatLngBounds bounds, int padding) {
        target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double dx = x(bounds.northeast.longitude) - x(bounds.southwest.longitude);
        double dy = y(bounds.southwest.latitude) - y(bounds.northeast.latitude);
        if (view.getWidth() > 0 && (dx > 0 || dy > 0)) {
            double fit = Math.min((view.getWidth() - 2 * padding) / (dx * scale(0)),
                    (view.getHeight() - 2 * padding) / (dy * scale(0)));
            zoom = (float) (Math.log(fit) / Math.log(2));
        }
    }

    /** 整个世界在该级别下的像素宽度（256dp 一块瓦片） */
    private double scale(float level) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, level);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 墨卡托投影只到南北纬 85.05 度 */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
