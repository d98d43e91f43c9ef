/*
 * Wraps one shared Gson instance for parsing response JSON into bean classes. Callers must
 * null-check the result, which is also null for a null json string.
 */
package com.dorvovik.dininghall.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * Returns null when the json cannot be parsed into cls.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
