/*
 * Shares one Gson instance to parse JSON text into an object of the given class.
 */
package com.example.trafficmanager3.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
