/*
 * Carries the details of one order as thirteen boxed fields with plain getters and setters and no
 * checks. Any field may be null, and no database mapping or logic is attached. Instances are
 * filled either all at once through the full constructor or one setter at a time after the
 * no-argument one.
 */
package com.example.trafficmanager3.entity;

public class OrderDetail {
    /**
     * Integer and Double wrappers rather than primitives let a missing value stay null. Code that
     * unboxes getOrderStatus, getType or the cost and coordinate getters must test for null first
     * or get a NullPointerException.
     */
    private Integer orderStatus;
    private Integer type;
    private String orderCode;
    private String creatTimeStr;
    private String plateNum;
    private String reservationTime;
    private String stationName;
    private Double serviceCost;
    private Double totalCost;
    /**
     * operatFee is held as text, unlike serviceCost and totalCost, so adding it to them needs
     * parsing first.
     */
    private String operatFee;
    private String mark;
    private Double longitude;
    private Double latitude;

    /**
     * Argument order is the field order above, and longitude comes before latitude, so swapping
     * the last two arguments silently swaps the coordinates.
     */
    public OrderDetail(Integer orderStatus, Integer type, String orderCode, String creatTimeStr, String plateNum, String reservationTime, String stationName, Double serviceCost, Double totalCost, String operatFee, String mark, Double longitude, Double latitude) {
        this.orderStatus = orderStatus;
        this.type = type;
        this.orderCode = orderCode;
        this.creatTimeStr = creatTimeStr;
        this.plateNum = plateNum;
        this.reservationTime = reservationTime;
        this.stationName = stationName;
        this.serviceCost = serviceCost;
        this.totalCost = totalCost;
        this.operatFee = operatFee;
        this.mark = mark;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public OrderDetail() {
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCreatTimeStr() {
        return creatTimeStr;
    }

    public void setCreatTimeStr(String creatTimeStr) {
        this.creatTimeStr = creatTimeStr;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public Double getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(Double serviceCost) {
        this.serviceCost = serviceCost;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public String getOperatFee() {
        return operatFee;
    }

    public void setOperatFee(String operatFee) {
        this.operatFee = operatFee;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Coordinates are stored exactly as given, with no range check on either value.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
