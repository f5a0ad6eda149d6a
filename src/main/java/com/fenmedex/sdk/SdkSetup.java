/*
 * Supplies the SDK's startup data: a table of per-locale string values, and the event-handling
 * modules to register. Both are exposed through static getters, so callers never construct this
 * class.
 */
package com.fenmedex.sdk;

import com.fenmedex.sdk.business.float_.FloatModule;
import com.fenmedex.sdk.business.social.SocialModule;
import com.fenmedex.sdk.common.event.EventHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class SdkSetup {
    /**
     * Locale keys are kept in insertion order: en, zh-Hans, zh-Hant, ja, ko. Each locale maps the
     * same five keys to encoded values, not readable text. toyo_a and toyo_g hold identical values
     * in every locale, while the other three keys differ per locale.
     */
    public static final LinkedHashMap<String, Map<String, String>> localizedStrings =
            MapsKt.linkedMapOf(
                    TuplesKt.to("en", MapsKt.mapOf(
                            TuplesKt.to("toyo_1", "hhxBsz83mi5+NkkVXDdqeA=="),
                            TuplesKt.to("toyo_a", "iApXtjl+qDYxFE0="),
                            TuplesKt.to("toyo_content", "mRZCuy872zE7Ck0PRXJlLNHCjuro0J9nkjdx+QfIaQ=="),
                            TuplesKt.to("toyo_g", "jhVIvTA72xIyB1E="),
                            TuplesKt.to("toyo_title", "mh9Lvz8q")
                    )),
                    TuplesKt.to("zh-Hans", MapsKt.mapOf(
                            TuplesKt.to("toyo_1", "LNS/PeHPHdbxgpP0"),
                            TuplesKt.to("toyo_a", "iApXtjl+qDYxFE0="),
                            TuplesKt.to("toyo_content", "IdWQM9zXHcn3gLzD1emc6jcaEjsChA=="),
                            TuplesKt.to("toyo_g", "jhVIvTA72xIyB1E="),
                            TuplesKt.to("toyo_title", "IdWQM9zXHcn3")
                    )),
                    TuplesKt.to("zh-Hant", MapsKt.mapOf(
                            TuplesKt.to("toyo_1", "LNS/PersHdbxgpP0"),
                            TuplesKt.to("toyo_a", "iApXtjl+qDYxFE0="),
                            TuplesKt.to("toyo_content", "IdGsM93mHdHZgLzD1emc6jcaEjsChA=="),
                            TuplesKt.to("toyo_g", "jhVIvTA72xIyB1E="),
                            TuplesKt.to("toyo_title", "IdGsM93mHdHZ")
                    )),
                    TuplesKt.to("ja", MapsKt.mapOf(
                            TuplesKt.to("toyo_1", "LP+LP+DRGMDrharI0tGM6hAZET8F"),
                            TuplesKt.to("toyo_a", "iApXtjl+qDYxFE0="),
                            TuplesKt.to("toyo_content", "L+6IPNXLGMPagL7V1+GR7yMxHgY1XWr0HNO7cuk1aQ=="),
                            TuplesKt.to("toyo_g", "jhVIvTA72xIyB1E="),
                            TuplesKt.to("toyo_title", "L+6IPNXLGMPagL7V1+GR")
                    )),
                    TuplesKt.to("ko", MapsKt.mapOf(
                            TuplesKt.to("toyo_1", "I8mSNtfD26755sPauQ=="),
                            TuplesKt.to("toyo_a", "iApXtjl+qDYxFE0="),
                            TuplesKt.to("toyo_content", "I8iXNvzC26nuz8PepL6ZiIFPcydgPXaqauYlfcsQv42VWTgcTQ=="),
                            TuplesKt.to("toyo_g", "jhVIvTA72xIyB1E="),
                            TuplesKt.to("toyo_title", "Jf6HN9/DFtfGjaPI")
                    ))
            );

    /**
     * Returns the same map instance each time, so any change a caller makes to it is seen by every
     * later caller.
     */
    public static final LinkedHashMap<String, Map<String, String>> getLocalizedStrings() {
        return localizedStrings;
    }
    /**
     * Each call builds fresh handler instances, always SocialModule first and FloatModule second.
     */
    public static final EventHandler[] getModules() {
        return new EventHandler[]{new SocialModule(), new FloatModule()};
    }
}
