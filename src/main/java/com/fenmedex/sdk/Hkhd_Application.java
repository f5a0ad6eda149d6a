/*
 * Application subclass whose onCreate runs the superclass setup, then passes itself to
 * InitManager.INSTANCE.init.
 */
package com.fenmedex.sdk;

import android.app.Application;

import com.fenmedex.sdk.business.init.InitManager;

public class Hkhd_Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        InitManager.INSTANCE.init(this);

    }
}
