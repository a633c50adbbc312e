/*
 * Holds one order summary (code, creation time, plate number, status and type) as nullable fields;
 * OrderListDao stores each instance as a row of ORDER_LIST.
 */
package com.example.trafficmanager3.entity;

public class OrderList {
    private String orderCode;
    private String creatTime;
    private String plateNum;
    /**
     * status and type are Integer, so a NULL column can come back as null.
     */
    private Integer status;
    private Integer type;

    /**
     * Argument order matches the column order OrderListDao.readEntity passes, orderCode first and
     * type last, so reordering parameters here must be mirrored there.
     */
    public OrderList(String orderCode, String creatTime, String plateNum, Integer status, Integer type) {
        this.orderCode = orderCode;
        this.creatTime = creatTime;
        this.plateNum = plateNum;
        this.status = status;
        this.type = type;
    }

    public OrderList() {
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
