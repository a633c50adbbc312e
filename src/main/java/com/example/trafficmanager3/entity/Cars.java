/*
 * Carries one car's data: two identifiers (a Long _id and a String id), a status, plate, type and
 * engine number, and text totals for penalty and deduction score. It also holds a validity term
 * stored both as a long and as a string, a deduction count, and a list of BreakHistory entries.
 * Values go in through the full constructor, or through setters after the no-argument one, and are
 * read back through the matching getters.
 */
package com.example.trafficmanager3.entity;

import java.util.List;

public class Cars extends BaseObject
{
    private Long _id;
    private String id;
    private String carStatu;
    private String totalPenalty;
    private String totalDeductionScore;
    private String termValidityStr;
    /**
     * This is a primitive long, so a Cars built with the no-argument constructor reports 0 here
     * rather than null, unlike the other fields.
     */
    private long termValidity;
    private Integer deductMarksCount;
    private String plateNum;
    private String carType;
    private String engineNum;
    private List<BreakHistory> breakRules;

    /**
     * Takes termValidity before termValidityStr, which is the reverse of the field order, and
     * takes no break-rule list, so breakRules stays null until setBreakRules is called. Callers
     * passing positional arguments must follow this parameter order, not the declaration order.
     */
    public Cars(Long _id, String id, String carStatu, long termValidity, String termValidityStr,Integer deductMarksCount, String plateNum, String carType,String totalPenalty,String totalDeductionScore,String engineNum) {
        this._id = _id;
        this.id = id;
        this.carStatu = carStatu;
        this.termValidity = termValidity;
        this.termValidityStr = termValidityStr;
        this.deductMarksCount = deductMarksCount;
        this.plateNum = plateNum;
        this.carType = carType;
        this.totalPenalty=totalPenalty;
        this.totalDeductionScore=totalDeductionScore;
        this.engineNum=engineNum;
    }

    public Cars() {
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

    public String getCarStatu() {
        return carStatu;
    }

    public void setCarStatu(String carStatu) {
        this.carStatu = carStatu;
    }

    public long getTermValidity() {
        return termValidity;
    }

    public void setTermValidity(long termValidity) {
        this.termValidity = termValidity;
    }

    public Integer getDeductMarksCount() {
        return deductMarksCount;
    }

    public void setDeductMarksCount(Integer deductMarksCount) {
        this.deductMarksCount = deductMarksCount;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    /**
     * Returns the stored list itself, which is null unless setBreakRules was called.
     */
    public List<BreakHistory> getBreakRules() {
        return breakRules;
    }

    public void setBreakRules(List<BreakHistory> breakRules) {
        this.breakRules = breakRules;
    }

    public String getTotalPenalty() {
        return totalPenalty;
    }

    public void setTotalPenalty(String totalPenalty) {
        this.totalPenalty = totalPenalty;
    }

    public String getTotalDeductionScore() {
        return totalDeductionScore;
    }

    public void setTotalDeductionScore(String totalDeductionScore) {
        this.totalDeductionScore = totalDeductionScore;
    }

    public String getTermValidityStr() {
        return termValidityStr;
    }

    public void setTermValidityStr(String termValidityStr) {
        this.termValidityStr = termValidityStr;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }
}
