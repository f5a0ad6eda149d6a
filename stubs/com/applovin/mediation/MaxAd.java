package com.applovin.mediation;

/** Stand-in for AppLovin MAX's loaded ad: its revenue and the network that served it. */
public interface MaxAd {
    /**
     * AppLovin's MaxAd also reports the ad unit id and format, which this stub lacks.
     */
    double getRevenue();

    String getNetworkName();
}
