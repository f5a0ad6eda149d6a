/*
 * Static helpers that read the app's package name from a Context and the device API level from
 * Build.VERSION.SDK_INT.
 */
package com.valrorel.nativecrashcatching.utils;

import android.content.Context;
import android.os.Build;

/**
 * 应用与系统版本信息
 */
public class ApkInfoUtils {

    public static String getApkPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getAndroidSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
