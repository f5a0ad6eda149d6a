package com.applovin.mediation;

/** Stand-in for AppLovin MAX's ad listener: the load results. */
public interface MaxAdListener {
    /**
     * AppLovin's listener also declares display, hide, click and display-failure callbacks, which
     * this stub lacks.
     */
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);
}
