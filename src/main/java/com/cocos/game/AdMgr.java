/*
 * Script-facing ad calls, routed through the SDK's event queue rather than into ad code directly.
 * initAd sets each switched-on unit's load attempt to 0 before posting the interstitial preload
 * event. showRewardAd hooks a one-shot listener on the show event first and only then posts that
 * event with the ad id, so the handler's published result becomes the play_ad_result sent to
 * script.
 */
package com.cocos.game;

import com.fenmedex.sdk.business.FeatureRegistry;
import com.fenmedex.sdk.business.ad.AdRegistry;
import com.fenmedex.sdk.business.ad.AdUnit;
import com.fenmedex.sdk.common.event.EventListener;
import com.fenmedex.sdk.common.event.EventQueueKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The script side's ads: starts the switched-on ad platforms and shows an interstitial.
 */
public class AdMgr {
    private static final String TAG = "AdMgr";

    /**
     * Starts each switched-on platform, then preloads (once SDK init has a result).
     */
    public static void initAd(String key) {
        for (AdUnit unit : AdRegistry.PLATFORMS) {
            if (unit.isSwitchOn()) {
                LogUtil.i(TAG, "start " + unit.getUnitId());
                unit.setLoadAttempt(0);
            }
        }
        EventQueueKt.sendEvent(FeatureRegistry.AdInterPreload.ordinal(), null);
    }

    /**
     * Shows an ad and answers play_ad_result with the ad id and code 0 (shown) or 1 (none ready).
     */
    public static void showRewardAd(String placement, String adId) {
        // The listener is added before the post below, so a result published while that post is
        // handled still finds it.
        EventQueueKt.eventQueue().listen(new EventListener<>(FeatureRegistry.AdInterShow.ordinal(), true, (code, data) -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("adId", adId);
                jsonObject.put("code", code == 1 ? 0 : 1);
            } catch (JSONException e) {
                // On a JSON error the event still goes out, carrying whatever fields were already
                // put.
                LogUtil.e(TAG, "json封装错误:", e);
            }
            JsJavaBridge.emitEvent("play_ad_result", jsonObject.toString());
            return Unit.INSTANCE;
        }));
        EventQueueKt.sendEvent(FeatureRegistry.AdInterShow.ordinal(), adId);
    }
}
