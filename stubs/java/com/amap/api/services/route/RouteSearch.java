/*
 * Stand-in for the AMap search SDK's route search (its online service is out of reach here). The
 * bus search works for real on the bus-line file amap/buslines.tsv (stubs/data, on the class path:
 * a few lines in Tianjin, a row per stop in the line's order; lines run both ways). A path walks at
 * most 1000 m (straight) from the start to a stop and from a stop to the end and rides one line, or
 * two with a change at a stop both serve; each line, or pair of lines, gives its path of least
 * walking. Paths are sorted by walking, then riding (the least-walking mode 3 the app asks for), at
 * most 10, and reported on the main looper with code 1000; with no path the result is null with the
 * SDK's route-failure code 3003.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RouteSearch {
    private static final int SUCCESS = 1000, IO_ERROR = 1801, NO_ROUTE = 3003;
    private static final float MAX_WALK = 1000, FARE = 2;
    private static final int MAX_PATHS = 10;
    private static final Comparator<BusPath> LEAST_WALK = new Comparator<BusPath>() {
        @Override
        public int compare(BusPath a, BusPath b) {
            int walk = Float.compare(a.getWalkDistance(), b.getWalkDistance());
            return walk != 0 ? walk : Float.compare(a.getBusDistance(), b.getBusDistance());
        }
    };
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BusPath> paths;
                int code = SUCCESS;
                try {
                    paths = search(query.fromAndTo.from, query.fromAndTo.to);
                    if (paths.isEmpty()) {
                        paths = null;
                        code = NO_ROUTE;
                    }
                } catch (IOException e) {
                    paths = null;
                    code = IO_ERROR;
                }
                final BusRouteResult result = paths == null ? null : new BusRouteResult(paths);
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBusRouteSearched(result, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    private static List<BusPath> search(LatLonPoint from, LatLonPoint to) throws IOException {
        Map<String, List<BusStationItem>> lines = readLines();
        List<BusPath> paths = new ArrayList<>();
        for (Map.Entry<String, List<BusStationItem>> a : lines.entrySet()) {
            List<BusStationItem> sa = a.getValue();
            BusPath best = null;
            for (int i = 0; i < sa.size(); i++) {
                for (int j = 0; j < sa.size(); j++) {
                    if (i != j) {
                        best = better(best, path(from, to, ride(a.getKey(), sa, i, j)));
                    }
                }
            }
            add(paths, best);
            for (Map.Entry<String, List<BusStationItem>> b : lines.entrySet()) {
                List<BusStationItem> sb = b.getValue();
                best = null;
                // 换乘：a 线 i 站上车，t 站换乘 b 线（同名站 u），j 站下车；上车站不在 b 线上、下车站不在 a 线上
                for (int t = 0; t < sa.size() && a != b; t++) {
                    for (int u = 0; u < sb.size(); u++) {
                        if (!sa.get(t).getBusStationName().equals(sb.get(u).getBusStationName())) {
                            continue;
                        }
                        for (int i = 0; i < sa.size(); i++) {
                            for (int j = 0; j < sb.size(); j++) {
                                if (i != t && j != u && !serves(sb, sa.get(i)) && !serves(sa, sb.get(j))) {
                                    best = better(best, path(from, to, ride(a.getKey(), sa, i, t), ride(b.getKey(), sb, u, j)));
                                }
                            }
                        }
                    }
                }
                add(paths, best);
            }
        }
        Collections.sort(paths, LEAST_WALK);
        return new ArrayList<>(paths.subList(0, Math.min(MAX_PATHS, paths.size())));
    }

    /** 每行：线路、站名、纬度、经度，以制表符分隔，同一线路的站按顺序相连 */
    private static Map<String, List<BusStationItem>> readLines() throws IOException {
        Map<String, List<BusStationItem>> lines = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                RouteSearch.class.getResourceAsStream("/amap/buslines.tsv"), StandardCharsets.UTF_8))) {
            for (String row; (row = in.readLine()) != null; ) {
                String[] f = row.split("\t");
                if (f.length == 4) {
                    if (!lines.containsKey(f[0])) {
                        lines.put(f[0], new ArrayList<BusStationItem>());
                    }
                    lines.get(f[0]).add(new BusStationItem(f[1],
                            new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
                }
            }
        }
        return lines;
    }

    /** 从 i 站乘到 j 站，名称带行车方向的首末站 */
    private static RouteBusLineItem ride(String line, List<BusStationItem> stops, int i, int j) {
        int step = j > i ? 1 : -1;
        List<BusStationItem> passed = new ArrayList<>();
        float distance = 0;
        for (int k = i; k != j + step; k += step) {
            if (k != i) {
                // Riding distance sums the straight spans between successive stops, where the SDK
                // gives the distance the bus drives along its roads.
                distance += distance(stops.get(k - step).getLatLonPoint(), stops.get(k).getLatLonPoint());
            }
            passed.add(stops.get(k));
        }
        int last = stops.size() - 1;
        String name = line + "(" + stops.get(step > 0 ? 0 : last).getBusStationName() + "--"
                + stops.get(step > 0 ? last : 0).getBusStationName() + ")";
        return new RouteBusLineItem(name, passed, distance);
    }

    /** 步行到每段的上车站，最后步行到终点；任一段步行超出限度则为 null */
    private static BusPath path(LatLonPoint from, LatLonPoint to, RouteBusLineItem... rides) {
        List<BusStep> steps = new ArrayList<>();
        float bus = 0, walked = 0;
        LatLonPoint at = from;
        for (int k = 0; k <= rides.length; k++) {
            RouteBusLineItem ride = k < rides.length ? rides[k] : null;
            LatLonPoint next = ride == null ? to : ride.getPolyline().get(0);
            // Each walk is measured straight from point to point, where the SDK measures a walking
            // route along streets.
            float d = distance(at, next);
            if (d > MAX_WALK) {
                return null;
            }
            RouteBusWalkItem walk = d < 1 ? null : new RouteBusWalkItem(at, next, d);
            if (walk != null || ride != null) {
                steps.add(new BusStep(walk, ride));
            }
            walked += d;
            if (ride != null) {
                bus += ride.getDistance();
                at = ride.getPolyline().get(ride.getPassStations().size() - 1);
            }
        }
        // The fare is a fixed 2 per ride, so a path with one change costs 4; the SDK reports the
        // fare the lines charge.
        return new BusPath(steps, bus, walked, FARE * rides.length);
    }

    private static BusPath better(BusPath best, BusPath path) {
        return path == null || best != null && LEAST_WALK.compare(best, path) <= 0 ? best : path;
    }

    private static void add(List<BusPath> paths, BusPath path) {
        if (path != null) {
            paths.add(path);
        }
    }

    private static boolean serves(List<BusStationItem> stops, BusStationItem station) {
        for (BusStationItem stop : stops) {
            if (stop.getBusStationName().equals(station.getBusStationName())) {
                return true;
            }
        }
        return false;
    }

    /** 两点间的球面距离，取整米 */
    private static float distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        /** 数据只有天津，城市不作筛选；方式与夜班车不作区分，总按少步行排序 */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
