/*
 * Reads the SIM subscriber ID from the system TelephonyManager on each call, with no caching.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * SIM 卡的 IMSI，前五位是运营商代码；没有权限时抛出 SecurityException
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the ID is unavailable, for example when there is no SIM.
        return manager.getSubscriberId();
    }
}
