/*
 * Plain holder of one nullable Long id, given by the constructor or set_id, with no other state.
 */
package com.example.trafficmanager3.entity;

public class SplashInfo {
    private Long _id;

    public SplashInfo(Long _id) {
        this._id = _id;
    }

    public SplashInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
