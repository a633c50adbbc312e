/*
 * Stand-in for the AMap navigation SDK's AMapNavi (its routing engine, road data and GPS are out
 * of reach here). calculateDriveRoute plans a route on a street grid (along the start's parallel,
 * then along the end's meridian) and reports it to every listener set; startNavi in emulator mode
 * drives that route at the emulator speed, one step a second, reporting the position, what is
 * left, the spoken instructions before each turn, and the arrival.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapNavi {
    public static final int DrivingFastestTime = 4;
    public static final int EmulatorNaviMode = 2;
    private static final int TTS = 1;
    private static final double ANNOUNCE = 300;
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private List<NaviLatLng> route;
    private int speed = 60;
    private Runnable emulator;

    private AMapNavi() {
    }

    /**
     * The context is ignored and onInitNaviSuccess is never sent in this stub, whereas the SDK
     * initialises its engine with the context and reports success through onInitNaviSuccess.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** 可以设置多个监听，都会收到回调 */
    public void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 模拟导航速度，公里/小时 */
    public void setEmulatorNaviSpeed(int speed) {
        this.speed = speed;
    }

    /** 网格上只有一条路线，途经点与策略不改变它；参数无效时返回 false */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty() || !valid(from.get(0)) || !valid(to.get(0))) {
            return false;
        }
        NaviLatLng start = from.get(0), end = to.get(0);
        NaviLatLng corner = new NaviLatLng(start.getLatitude(), end.getLongitude());
        final List<NaviLatLng> points = new ArrayList<>();
        points.add(start);
        if (distance(start, corner) > 0 && distance(corner, end) > 0) {
            points.add(corner);
        }
        points.add(end);
        handler.post(new Runnable() {
            @Override
            public void run() {
                route = points;
                for (AMapNaviListener listener : listeners()) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /** 只支持模拟导航；没有算好的路线时返回 false */
    public boolean startNavi(int naviType) {
        if (route == null || naviType != EmulatorNaviMode) {
            return false;
        }
        stopNavi();
        final List<NaviLatLng> path = route;
        final double total = along(path, path.size() - 1);
        for (AMapNaviListener listener : listeners()) {
            listener.onStartNavi(naviType);
        }
        text("开始导航，全程" + format(total) + "，" + heading(path.get(0), path.get(1)) + "行驶");
        emulator = new Runnable() {
            private double walked;
            private int corner = 1;

            @Override
            public void run() {
                walked = Math.min(total, walked + speed / 3.6);
                NaviLatLng at = pointAt(path, walked);
                double retain = total - walked;
                for (AMapNaviListener listener : listeners()) {
                    listener.onLocationChange(new AMapNaviLocation(at));
                    listener.onNaviInfoUpdate(new NaviInfo((int) Math.round(retain), (int) Math.round(retain * 3.6 / speed)));
                }
                if (retain <= 0) {
                    emulator = null;
                    text("到达目的地，本次导航结束");
                    for (AMapNaviListener listener : listeners()) {
                        listener.onArriveDestination();
                        listener.onEndEmulatorNavi();
                    }
                    return;
                }
                if (corner < path.size() - 1 && along(path, corner) - walked <= ANNOUNCE) {
                    text("前方" + format(along(path, corner) - walked) + turn(path.get(corner - 1), path.get(corner), path.get(corner + 1)));
                    corner++;
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(emulator, 1000);
        return true;
    }

    public void stopNavi() {
        if (emulator != null) {
            handler.removeCallbacks(emulator);
            emulator = null;
        }
    }

    /** 结束导航并释放：监听和路线都清掉，下次 getInstance 得到新对象 */
    public synchronized void destroy() {
        stopNavi();
        listeners.clear();
        route = null;
        instance = null;
    }

    private List<AMapNaviListener> listeners() {
        return new ArrayList<>(listeners);
    }

    private void text(String text) {
        for (AMapNaviListener listener : listeners()) {
            listener.onGetNavigationText(TTS, text);
        }
    }

    private static boolean valid(NaviLatLng p) {
        return Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
    }

    /** 东、北方向的米数 */
    private static double[] offset(NaviLatLng a, NaviLatLng b) {
        double metres = 6371000 * Math.PI / 180;
        return new double[]{(b.getLongitude() - a.getLongitude()) * metres * Math.cos(Math.toRadians(a.getLatitude())),
                (b.getLatitude() - a.getLatitude()) * metres};
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double[] d = offset(a, b);
        return Math.hypot(d[0], d[1]);
    }

    /** 从起点到第 index 个点的路程 */
    private static double along(List<NaviLatLng> path, int index) {
        double sum = 0;
        for (int i = 1; i <= index; i++) {
            sum += distance(path.get(i - 1), path.get(i));
        }
        return sum;
    }

    private static NaviLatLng pointAt(List<NaviLatLng> path, double walked) {
        for (int i = 1; i < path.size(); i++) {
            NaviLatLng a = path.get(i - 1), b = path.get(i);
            double leg = distance(a, b);
            if (walked <= leg && leg > 0) {
                double f = walked / leg;
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
            walked -= leg;
        }
        return path.get(path.size() - 1);
    }

    private static String heading(NaviLatLng a, NaviLatLng b) {
        double[] d = offset(a, b);
        if (Math.abs(d[0]) >= Math.abs(d[1])) {
            return d[0] >= 0 ? "向东" : "向西";
        }
        return d[1] >= 0 ? "向北" : "向南";
    }

    private static String turn(NaviLatLng a, NaviLatLng b, NaviLatLng c) {
        double[] in = offset(a, b), out = offset(b, c);
        return (in[0] * out[1] - in[1] * out[0] > 0 ? "左转，" : "右转，") + heading(b, c) + "行驶";
    }

    private static String format(double metres) {
        return metres >= 1000 ? String.format(Locale.CHINA, "%.1f公里", metres / 1000) : Math.round(metres) + "米";
    }
}
