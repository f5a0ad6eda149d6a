/*
 * Stores the current DataUser, which can be loaded by key, read, removed or fetched with optional
 * forced update.
 */
package com.fenmedex.sdk.business.login1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SessionStore {
    boolean tryLoad(String key, Function1<? super DataUser, Unit> onUser);

    DataUser get();

    void remove();

    DataUser fetch(LoginParams params, boolean forceUpdate);
}
