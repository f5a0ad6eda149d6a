package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's rewarded ad: one per ad unit id; loads as the banner stand-in does,
 * and showing only consumes the loaded ad.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Context context;
    private MaxAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context.getApplicationContext());
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAdView.load(context, adUnitId, listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No display or reward callback reaches the listener here; in AppLovin, showing ends in
     * onAdHidden and, once a reward is earned, onUserRewarded.
     */
    public void showAd() {
        Log.i("MaxRewardedAd", "show " + adUnitId + ",ready=" + ready);
        ready = false;
    }
}
