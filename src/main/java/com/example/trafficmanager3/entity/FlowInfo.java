/*
 * Plain holder for one FLOW_INFO row: a String id, an int integral and a String flow; the empty
 * constructor leaves integral 0 and both strings null.
 */
package com.example.trafficmanager3.entity;

public class FlowInfo {
    private String id;
    private int integral;
    private String flow;

    public FlowInfo(String id, int integral, String flow) {
        this.id = id;
        this.integral = integral;
        this.flow = flow;
    }

    public FlowInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
