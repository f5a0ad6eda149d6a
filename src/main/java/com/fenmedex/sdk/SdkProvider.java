/*
 * Returns the shared SDK component, which is read on every call from the static field on
 * HeroPandaRegistry.
 */
package com.fenmedex.sdk;

import com.fenmedex.sdk.business.SdkComponent;
import com.fenmedex.sdk.business.yingxiongmaoxiantuan.HeroPandaRegistry;

public final class SdkProvider {
    public static final SdkComponent getComponent() {
        return HeroPandaRegistry.component;
    }
}
