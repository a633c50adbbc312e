/*
 * Stand-in for the AMap search SDK's RouteBusWalkItem: a walk within a bus path, to a stop, between
 * stops or to the end.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * A walk here holds only its two ends and a distance, with none of the walk steps that the SDK's
 * RouteBusWalkItem carries.
 */
public class RouteBusWalkItem implements Parcelable {
    private final LatLonPoint origin;
    private final LatLonPoint destination;
    private final float distance;

    RouteBusWalkItem(LatLonPoint origin, LatLonPoint destination, float distance) {
        this.origin = origin;
        this.destination = destination;
        this.distance = distance;
    }

    public LatLonPoint getOrigin() {
        return origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    /** 步行距离（米） */
    public float getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        origin.writeToParcel(dest, flags);
        destination.writeToParcel(dest, flags);
        dest.writeFloat(distance);
    }

    public static final Creator<RouteBusWalkItem> CREATOR = new Creator<RouteBusWalkItem>() {
        @Override
        public RouteBusWalkItem createFromParcel(Parcel in) {
            return new RouteBusWalkItem(LatLonPoint.CREATOR.createFromParcel(in),
                    LatLonPoint.CREATOR.createFromParcel(in), in.readFloat());
        }

        @Override
        public RouteBusWalkItem[] newArray(int size) {
            return new RouteBusWalkItem[size];
        }
    };
}
