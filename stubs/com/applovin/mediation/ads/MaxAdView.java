package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin MAX's banner view: an empty view; a load answers on the main looper,
 * filled once the SDK is initialized (by the stand-in network, paying nothing), failed before.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(getContext(), adUnitId, listener, null);
    }

    /** The load of every stand-in ad; [onFilled] runs before the listener hears of the fill. */
    static void load(Context context, String adUnitId, MaxAdListener listener, Runnable onFilled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AppLovinSdk.getInstance(context).isInitialized()) {
                listener.onAdLoadFailed(adUnitId, () -> "SDK not initialized");
                return;
            }
            if (onFilled != null) onFilled.run();
            listener.onAdLoaded(new MaxAd() {
                @Override
                public double getRevenue() {
                    return 0;
                }

                @Override
                public String getNetworkName() {
                    return "AppLovin";
                }
            });
        });
    }
}
