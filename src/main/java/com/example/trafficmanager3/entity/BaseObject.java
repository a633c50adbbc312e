package com.example.trafficmanager3.entity;

import java.io.Serializable;

/**
 * Common superclass of the stored entities; Serializable so they can travel in an Intent.
 */
public class BaseObject implements Serializable {
}
