/*
 * Lets Java code implement a Kotlin two-argument function: invoke forwards the key and value to
 * handle and returns null.
 */
package com.fenmedex.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class Hkhd_SDKActiveCallback<T> implements Function2<String,T, Unit> {
    @Override
    public Unit invoke(String key, T t) {
        handle(key,t);
        return null;
    }

    public abstract void handle(String key, T t);
}
