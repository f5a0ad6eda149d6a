package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase Crashlytics: custom keys are kept in a map, nothing is sent. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Firebase also offers boolean, int, long, float and double overloads; only the String one
     * exists here.
     */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
