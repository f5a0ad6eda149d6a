package com.applovin.sdk;

import java.util.Locale;

/** Stand-in for the configuration AppLovin reports after initialization: the device's country. */
public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
