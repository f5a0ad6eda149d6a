/*
 * Eagerly created singleton whose one query returns the model string from Build.MODEL; any
 * context, null included, gets the same instance.
 */
package com.valrorel.nativecrashcatching.utils;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息
 */
public class DevicesUtils {
    private static final DevicesUtils instance = new DevicesUtils();

    /**
     * The device name comes from Build alone, so the context is not needed or kept.
     */
    public static DevicesUtils getInstance(Context context) {
        return instance;
    }

    /**
     * 设备名（型号）
     */
    public String getDeviceName() {
        return Build.MODEL;
    }
}
