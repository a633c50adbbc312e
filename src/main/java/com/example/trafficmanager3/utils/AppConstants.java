/*
 * Empty interface: it declares no constants, so implementing it adds nothing.
 */
package com.example.trafficmanager3.utils;

public interface AppConstants {
}
