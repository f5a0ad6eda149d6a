package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's privacy settings: the consent is only kept. */
public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    /**
     * The context is ignored, and AppLovin's hasUserConsent(Context), which reads the value back,
     * is absent here.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }
}
