/*
 * Holds one status entry as a trafficId, a highSpeedName and a nullable Integer highSpeedStatus
 * with a Long _id, extending BaseObject; DaoSession pairs this class with ExpyStatusDao.
 */
package com.example.trafficmanager3.entity;

public class ExpyStatus extends BaseObject {
    private String trafficId;
    private String highSpeedName;
    /**
     * Boxed, so it may be null, as after the no-argument constructor; unboxing null into int
     * throws NullPointerException.
     */
    private Integer highSpeedStatus;

    private Long _id;

    /**
     * Takes _id first, then the fields in declaration order.
     */
    public ExpyStatus(Long _id, String trafficId, String highSpeedName,
                      Integer highSpeedStatus) {
        this._id = _id;
        this.trafficId = trafficId;
        this.highSpeedName = highSpeedName;
        this.highSpeedStatus = highSpeedStatus;
    }

    public ExpyStatus() {
    }

    public String getTrafficId() {
        return trafficId;
    }

    public void setTrafficId(String trafficId) {
        this.trafficId = trafficId;
    }

    public String getHighSpeedName() {
        return highSpeedName;
    }

    public void setHighSpeedName(String highSpeedName) {
        this.highSpeedName = highSpeedName;
    }

    public Integer getHighSpeedStatus() {
        return highSpeedStatus;
    }

    public void setHighSpeedStatus(Integer highSpeedStatus) {
        this.highSpeedStatus = highSpeedStatus;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
