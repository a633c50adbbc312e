/*
 * Holds one driver's record as String fields plus a list of BreakHistory entries, extending
 * BaseObject; DaoSession pairs this class with DriverInfoDao. The full constructor fills every
 * field except breakRules, which is set only through setBreakRules.
 */
package com.example.trafficmanager3.entity;

import java.util.List;

public class DriverInfo extends BaseObject {
    /**
     * This String id is a separate value from the Long _id below. The two are set independently,
     * and nothing here keeps them in step.
     */
    private String id;
    private String driverName;
    private String ruleType;
    private String fileNum;
    /**
     * Kept as a String, unlike the Integer count in DriverBreakInfo, so any arithmetic on it must
     * parse it first.
     */
    private String deductMarksCount;//扣分个数

    private String driverLicStatus;

    private String nextDateStr;
    private String replaceDateStr;
    private String plateNum;
    private String idCard;
    private String bankId;

    private Long _id;

    /**
     * Not among the constructor's parameters, so it is null after either constructor until
     * setBreakRules is called; readers must handle null.
     */
    private List<BreakHistory> breakRules;

    /**
     * Takes _id followed by eleven Strings in field order. Because they share one type, a
     * misordered argument still compiles and lands in the wrong field.
     */
    public DriverInfo(Long _id, String id, String driverName, String ruleType,
                      String fileNum, String deductMarksCount, String driverLicStatus,
                      String nextDateStr, String replaceDateStr, String plateNum, String idCard,
                      String bankId) {
        this._id = _id;
        this.id = id;
        this.driverName = driverName;
        this.ruleType = ruleType;
        this.fileNum = fileNum;
        this.deductMarksCount = deductMarksCount;
        this.driverLicStatus = driverLicStatus;
        this.nextDateStr = nextDateStr;
        this.replaceDateStr = replaceDateStr;
        this.plateNum = plateNum;
        this.idCard = idCard;
        this.bankId = bankId;
    }

    public DriverInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getFileNum() {
        return fileNum;
    }

    public void setFileNum(String fileNum) {
        this.fileNum = fileNum;
    }

    public String getDeductMarksCount() {
        return deductMarksCount;
    }

    public void setDeductMarksCount(String deductMarksCount) {
        this.deductMarksCount = deductMarksCount;
    }

    public String getDriverLicStatus() {
        return driverLicStatus;
    }

    public void setDriverLicStatus(String driverLicStatus) {
        this.driverLicStatus = driverLicStatus;
    }

    public String getNextDateStr() {
        return nextDateStr;
    }

    public void setNextDateStr(String nextDateStr) {
        this.nextDateStr = nextDateStr;
    }

    public String getReplaceDateStr() {
        return replaceDateStr;
    }

    public void setReplaceDateStr(String replaceDateStr) {
        this.replaceDateStr = replaceDateStr;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     * setBreakRules likewise keeps the caller's list rather than a copy.
     */
    public List<BreakHistory> getBreakRules() {
        return breakRules;
    }

    public void setBreakRules(List<BreakHistory> breakRules) {
        this.breakRules = breakRules;
    }
}
