package com.example.trafficmanager3.entity;

/**
 * One entry of a car's or licence's breakRules list; only the list size is used.
 */
public class BreakHistory extends BaseObject {
}
