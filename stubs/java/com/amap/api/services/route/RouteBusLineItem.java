/*
 * Stand-in for the AMap search SDK's RouteBusLineItem: the ride on one bus line within a bus path,
 * its stations from boarding to alighting, both included.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem implements Parcelable {
    private final String name;
    private final List<BusStationItem> stations;
    private final float distance;

    RouteBusLineItem(String name, List<BusStationItem> stations, float distance) {
        this.name = name;
        this.stations = stations;
        this.distance = distance;
    }

    /** 如 "13路(天津西站--天津站)"，括号里是行车方向的首末站 */
    public String getBusLineName() {
        return name;
    }

    public List<BusStationItem> getPassStations() {
        return stations;
    }

    /** 乘车距离（米） */
    public float getDistance() {
        return distance;
    }

    /** 沿途各站连成的线 */
    public List<LatLonPoint> getPolyline() {
        // The line here joins the stations' own points straight, stop to stop, while the SDK's
        // polyline traces the bus's roads between stations.
        List<LatLonPoint> points = new ArrayList<>();
        for (BusStationItem station : stations) {
            points.add(station.getLatLonPoint());
        }
        return points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(stations);
        dest.writeFloat(distance);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel in) {
            return new RouteBusLineItem(in.readString(), in.createTypedArrayList(BusStationItem.CREATOR), in.readFloat());
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
