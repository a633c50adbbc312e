/*
 * Wraps one nullable Long _id, which RegisterOneDao stores as the REGISTER_ONE primary key.
 */
package com.example.trafficmanager3.entity;

public class RegisterOne {
    private Long _id;

    public RegisterOne(Long _id) {
        this._id = _id;
    }

    public RegisterOne() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
