/*
 * Holds one record of an id, a Long date and two text values, detail and running. One constructor
 * sets all four fields, and the no-argument one leaves every field null; each field has a plain
 * getter and setter.
 */
package com.example.trafficmanager3.entity;

public class BreakInfo extends BaseObject {
    private Long _id;
    private Long date;
    private String detail;
    private String running;
    public BreakInfo(Long _id, Long date, String detail, String running) {
        this._id = _id;
        this.date = date;
        this.detail = detail;
        this.running = running;
    }

    public BreakInfo() {
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRunning() {
        return running;
    }

    public void setRunning(String running) {
        this.running = running;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
