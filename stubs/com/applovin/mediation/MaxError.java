package com.applovin.mediation;

/** Stand-in for AppLovin MAX's error: its message. */
public interface MaxError {
    /**
     * AppLovin's MaxError also has getCode, which this stub lacks.
     */
    String getMessage();
}
