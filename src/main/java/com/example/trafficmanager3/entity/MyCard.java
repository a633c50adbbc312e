/*
 * Wraps one nullable Long _id, which MyCardDao stores as the MY_CARD primary key.
 */
package com.example.trafficmanager3.entity;

public class MyCard {
    private Long _id;

    public MyCard(Long _id) {
        this._id = _id;
    }

    public MyCard() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
