/*
 * Plain holder of one nullable Long id, set through the constructor or set_id, with no other
 * state.
 */
package com.example.trafficmanager3.entity;

public class ServiceGuide {
    private Long _id;

    public ServiceGuide(Long _id) {
        this._id = _id;
    }

    public ServiceGuide() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
