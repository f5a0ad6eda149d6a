/*
 * Registers the ad units in fixed order, and resolves the primary loader through the Max factory's
 * lazy holder.
 */
package com.fenmedex.sdk.business.ad;

import java.util.List;

import com.fenmedex.sdk.business.ad1.admob.AdMobPlatform;
import com.fenmedex.sdk.business.ad1.max.MaxAdFactory;
import com.fenmedex.sdk.business.ad1.max.MaxPlatform;
import kotlin.collections.CollectionsKt;

public final class AdRegistry {
    public static final AdRegistry INSTANCE = new AdRegistry();

    /**
     * Max comes before AdMob, and this order is what getPlatforms returns.
     */
    public static final List<AdUnit> PLATFORMS =
            CollectionsKt.listOf(MaxPlatform.INSTANCE, AdMobPlatform.INSTANCE);

    public final AdLoader getPrimaryPlatform() {
        return MaxAdFactory.lazyInstance().getValue();
    }

    public final List<AdUnit> getPlatforms() {
        return PLATFORMS;
    }
}
