/*
 * Creates an OrientationEventListener on the activity and enables it only when the device can
 * report orientation; nothing here keeps a reference to it or disables it.
 */
package com.cocos.game;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Tells the device's orientation, as 0, 90, 180 or 270, from the orientation sensor.
 */
public class ScreenOrientationHelper {
    public interface OnOrientationChangedListener {
        void onOrientationChanged(int orientation);
    }

    public void init(Activity activity, OnOrientationChangedListener listener) {
        OrientationEventListener sensor = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int angle) {
                if (angle != ORIENTATION_UNKNOWN) {
                    // Rounds to the nearest quarter turn: 44 gives 89/90 = 0, 46 gives 91/90 = 1
                    // and so 90, and 350 gives 395/90 = 4, which % 4 turns back into 0.
                    listener.onOrientationChanged((angle + 45) / 90 % 4 * 90);
                }
            }
        };
        if (sensor.canDetectOrientation()) {
            sensor.enable();
        }
    }
}
