/*
 * Describes the Max ad unit: its name, the loader it creates, and its banner and rewarded ad
 * types. Initialization runs in three steps: it first tries to set the Facebook data processing
 * options by reflection, then grants consent, then starts AppLovin with the key read from
 * resources. Once AppLovin reports back, the resolved country code is logged and stored in
 * Crashlytics.
 */
package com.fenmedex.sdk.business.ad1.max;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenmedex.sdk.business.ad.AdLoader;
import com.fenmedex.sdk.business.ad.AdPlatform;
import com.fenmedex.sdk.business.ad.AdUnit;
import com.fenmedex.sdk.common.ErrorReporter;
import com.fenmedex.sdk.common.SdkContext;
import com.fenmedex.sdk.common.logger.AdLogger;
import com.fenmedex.sdk.helper.ResourceHelper;

import java.lang.reflect.Method;

public final class MaxPlatform extends AdUnit {
    public static final MaxPlatform INSTANCE = new MaxPlatform();
    public static final String NAME = "max";

    @Override
    public String getUnitId() {
        return NAME;
    }

    @Override
    public AdPlatform getPlatform() {
        // Builds a new MaxLoader on every call rather than sharing one.
        return new MaxLoader();
    }

    @Override
    public AdLoader getAdType() {
        // Banner ads come from MaxBannerAd's lazy holder.
        return MaxBannerAd.lazyInstance().getValue();
    }

    @Override
    public AdLoader getFallbackAdType() {
        // Rewarded ads are the fallback ad type.
        return MaxRewardedAd.lazyInstance().getValue();
    }

    @Override
    public void setLoadAttempt(int attempt) {
        // Any failure here is caught and only logged, so the AppLovin setup below still runs. This
        // includes a missing Facebook class or an exception thrown by the call.
        try {
            // Lets try to reflect so we don't need the Facebook Audience network to be linked
            Class<?> aClass = Class.forName("com.facebook.ads.AdSettings");
            Method method = aClass.getMethod("setDataProcessingOptions", String[].class);
            String[] arr = new String[0];
            // The receiver is null because the method is static. The array is cast to Object so it
            // is passed as the one String[] argument instead of being spread as varargs.
            method.invoke(null, (Object) arr);
            AdLogger.INSTANCE.i(MaxPlatform::dataProcessingSuccessMessage);
        } catch (Throwable throwable) {
            AdLogger.INSTANCE.error(throwable, MaxPlatform::dataProcessingFailMessage);
        }
        AdLogger.INSTANCE.debug(MaxPlatform::initSdkMessage);
        // Consent is set before initialize, so it is in place when the SDK starts.
        AppLovinPrivacySettings.setHasUserConsent(true, SdkContext.getContext());
        String sdkKey = ResourceHelper.INSTANCE.getString("hkhd_res_APPLOVIN_SDK_KEY");
        // An empty key is only reported; initialization continues with that empty key.
        if (sdkKey.length() == 0) {
            ErrorReporter.INSTANCE.report(new Throwable("PlatformMax sdkKey is empty"));
        }
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, SdkContext.context).setMediationProvider("max").build();
        // onSdkInitialized receives the configuration once AppLovin finishes.
        AppLovinSdk.getInstance(SdkContext.context).initialize(initConfig, MaxPlatform::onSdkInitialized);
    }

    public static final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        AdLogger.INSTANCE.debug(() -> initializedMessage(appLovinSdkConfiguration));
        // Stores the country code reported by AppLovin as the "country" custom key on later crash
        // reports.
        FirebaseCrashlytics.getInstance().setCustomKey("country", appLovinSdkConfiguration.getCountryCode());
    }

    public static final String initializedMessage(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        return "PlatformMax initialized - " + appLovinSdkConfiguration.getCountryCode();
    }

    private static final String dataProcessingSuccessMessage() {
        return "AdSettings::setDataProcessingOptions success";
    }

    private static final String dataProcessingFailMessage() {
        return "AdSettings::setDataProcessingOptions fail";
    }

    public static final String initSdkMessage() {
        return "PlatformMax initSDK";
    }

}
