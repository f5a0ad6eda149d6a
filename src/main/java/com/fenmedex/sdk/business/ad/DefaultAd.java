/*
 * Provides a single shared BaseAd instance with no behaviour of its own.
 */
package com.fenmedex.sdk.business.ad;

public final class DefaultAd extends BaseAd {
    public static final DefaultAd INSTANCE = new DefaultAd();
}
