/*
 * Stand-in for the AMap search SDK's BusPath: one way by bus from start to end, its steps, distances
 * (metres) and fare (yuan).
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unlike the SDK's BusPath, which extends Path and so also gives a total distance and duration,
 * this one holds only the steps, the two distances and the fare.
 */
public class BusPath implements Parcelable {
    private final List<BusStep> steps;
    private final float busDistance;
    private final float walkDistance;
    private final float cost;

    BusPath(List<BusStep> steps, float busDistance, float walkDistance, float cost) {
        this.steps = steps;
        this.busDistance = busDistance;
        this.walkDistance = walkDistance;
        this.cost = cost;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public float getCost() {
        return cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
        dest.writeFloat(busDistance);
        dest.writeFloat(walkDistance);
        dest.writeFloat(cost);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            return new BusPath(in.createTypedArrayList(BusStep.CREATOR), in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
