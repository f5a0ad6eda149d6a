/*
 * Callback pair that ends a session or logs in, delivering a string map or an error.
 */
package com.fenmedex.sdk.business.login1;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface LoginCallback {
    void logout();
    void login(Function2<? super Map<String, String>, ? super Throwable, Unit> onResult);
}
