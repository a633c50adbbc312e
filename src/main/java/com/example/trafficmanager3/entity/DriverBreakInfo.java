/*
 * Holds one driver violation record as plain fields with getters and setters, and is the entity
 * type DaoSession pairs with DriverBreakInfoDao.
 */
package com.example.trafficmanager3.entity;

public class DriverBreakInfo {
    private String date;
    private String breakCause;
    /**
     * These are boxed Integers, so either count may be null, for example after the no-argument
     * constructor; unboxing a null into int throws NullPointerException.
     */
    private Integer ticket, deductMarksCount;
    private String location;
    private String plateNum;

    /**
     * Nullable Long row key, kept apart from the data fields; it stays null until set or passed
     * in.
     */
    private Long _id;

    /**
     * Takes _id first and then the fields in this order. ticket and deductMarksCount are adjacent
     * Integers, so swapping them still compiles and silently stores each value in the other's
     * field.
     */
    public DriverBreakInfo(Long _id, String date, String breakCause,
                           Integer ticket, Integer deductMarksCount, String location,
                           String plateNum) {
        this._id = _id;
        this.date = date;
        this.breakCause = breakCause;
        this.ticket = ticket;
        this.deductMarksCount = deductMarksCount;
        this.location = location;
        this.plateNum = plateNum;
    }

    public DriverBreakInfo() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBreakCause() {
        return breakCause;
    }

    public void setBreakCause(String breakCause) {
        this.breakCause = breakCause;
    }

    public Integer getTicket() {
        return ticket;
    }

    public void setTicket(Integer ticket) {
        this.ticket = ticket;
    }

    public Integer getDeductMarksCount() {
        return deductMarksCount;
    }

    public void setDeductMarksCount(Integer deductMarksCount) {
        this.deductMarksCount = deductMarksCount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
