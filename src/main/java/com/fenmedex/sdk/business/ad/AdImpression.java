/*
 * Describes one ad impression: revenue, format, unit, network and placement. The currency defaults
 * to USD.
 */
package com.fenmedex.sdk.business.ad;

public interface AdImpression {
    /**
     * Always yields "USD", whatever impression is passed in.
     */
    static String defaultCurrency(AdImpression adImpression) {
        return "USD";
    }

    double getRevenue();

    default String getCurrency() {
        return "USD";
    }

    String getPrecision();

    String getAdFormat();

    String getAdUnitId();

    String getNetwork();

    String getPlacement();

    /**
     * Delegates to defaultCurrency, so the result is "USD" even when an implementation overrides
     * getCurrency.
     */
    final class AdImpressionCompat {
        @Deprecated
        public static String currencyOf(AdImpression adImpression) {
            return AdImpression.defaultCurrency(adImpression);
        }
    }
}
