/*
 * Lets Java code implement a Kotlin three-argument function: invoke unboxes the Integer code and
 * forwards code, message and value to handle.
 */
package com.fenmedex.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class Hkhd_SDKCallback<T> implements Function3<Integer, String,T, Unit> {


    @Override
    public Unit invoke(Integer code, String message, T t) {
        handle(code,message,t);
        return null;
    }

    public abstract void handle(int code, String message,T t);
}
