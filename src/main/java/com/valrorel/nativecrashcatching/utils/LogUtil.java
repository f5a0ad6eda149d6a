/*
 * Writes debug and error lines under one fixed tag; String.valueOf makes a null message print as
 * the text null.
 */
package com.valrorel.nativecrashcatching.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "NativeCrashCatching";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
