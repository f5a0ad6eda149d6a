/*
 * Maps ad network names to numeric platform ids. It also issues ad ids built from the configured
 * prefix and a process-wide counter.
 */
package com.fenmedex.sdk.business.ad;

import kotlinx.atomicfu.AtomicFU;
import kotlinx.atomicfu.AtomicInt;

import com.fenmedex.sdk.business.AdConfigHolder;

public final class AdNetworkCodes {

    public static final String PLATFORM_CODE_1 = "1";
    public static final String PLATFORM_CODE_3 = "3";
    public static final String PLATFORM_CODE_4 = "4";
    public static final String PLATFORM_CODE_6 = "6";

    /**
     * Shared by every nextAdId call and starts at 0, so ids restart from 0 each time the process
     * starts.
     */
    public static final AtomicInt idCounter = AtomicFU.atomic(0);

    /**
     * Matching is case-sensitive: "admob" gives 7, while "AdMob" or null gives 5.
     */
    public static final int getPlatformId(String str) {
        if (str == null) {
            return 5;
        }
        switch (str) {
            case "huawei":
                return 6;
            case "bigo":
                return 10;
            case "admob":
                return 7;
            case "topon":
                return 12;
            default:
                return 5;
        }
    }

    /**
     * getAndIncrement hands each caller a distinct number, even across threads. With prefix "p",
     * the first two calls return "p_0" and "p_1".
     */
    public static final String nextAdId() {
        return AdConfigHolder.INSTANCE.getIdPrefix() + "_" + idCounter.getAndIncrement();
    }
}
