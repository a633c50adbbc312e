/*
 * Holds a site's name, description, start and end business times as text, an id, and a list of
 * period strings. The five-argument constructor fills every field except period, which stays null
 * until setPeriod is called. The no-argument constructor leaves every field null.
 */
package com.example.trafficmanager3.entity;

import java.util.List;

public class CheckSite {
    private String monitoringStationName;
    private String monitoringStationDesc;
    /**
     * Start and end times are kept as plain strings; no format, and no ordering between them, is
     * checked here.
     */
    private String siteStartBusinessTime;
    private String siteEndBusinessTime;
    private String stationId;
    /**
     * Set only through setPeriod. The list is stored and returned by reference, so changes a
     * caller makes to it show through.
     */
    private List<String> period;

    public CheckSite(String monitoringStationName, String monitoringStationDesc, String siteStartBusinessTime, String siteEndBusinessTime, String stationId) {
        this.monitoringStationName = monitoringStationName;
        this.monitoringStationDesc = monitoringStationDesc;
        this.siteStartBusinessTime = siteStartBusinessTime;
        this.siteEndBusinessTime = siteEndBusinessTime;
        this.stationId = stationId;
    }

    public CheckSite() {
    }

    public String getMonitoringStationName() {
        return monitoringStationName;
    }

    public void setMonitoringStationName(String monitoringStationName) {
        this.monitoringStationName = monitoringStationName;
    }

    public String getMonitoringStationDesc() {
        return monitoringStationDesc;
    }

    public void setMonitoringStationDesc(String monitoringStationDesc) {
        this.monitoringStationDesc = monitoringStationDesc;
    }

    public String getSiteStartBusinessTime() {
        return siteStartBusinessTime;
    }

    public void setSiteStartBusinessTime(String siteStartBusinessTime) {
        this.siteStartBusinessTime = siteStartBusinessTime;
    }

    public String getSiteEndBusinessTime() {
        return siteEndBusinessTime;
    }

    public void setSiteEndBusinessTime(String siteEndBusinessTime) {
        this.siteEndBusinessTime = siteEndBusinessTime;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public List<String> getPeriod() {
        return period;
    }

    /**
     * Replaces the reference outright, and passing null clears it.
     */
    public void setPeriod(List<String> period) {
        this.period = period;
    }
}
