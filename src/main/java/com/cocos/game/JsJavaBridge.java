/*
 * Connects the engine's script side to the native glue. init records the app's package name and
 * version, then installs callFromScript as the engine bridge's callback. Each script call is
 * dispatched by reflection to the PlatformSDK method of the same name, and emitEvent sends named
 * string events back to script.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cocos.lib.JsbBridge;
import com.fenmedex.sdk.helper.ResourceHelper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The script side's way in and out: script calls run PlatformSDK's public static methods, and
 * events go back to script through the engine bridge.
 */
public class JsJavaBridge {
    private static final String TAG = "JsJavaBridge";

    /**
     * Filled by init from the package manager; they keep these defaults if the package lookup
     * fails.
     */
    public static String version = "";
    public static long versionCode = 0;
    public static String packageName = "";
    /**
     * False until the first logout; PlatformSDK reports logouts to script only after that.
     */
    public static boolean isLogoutCB = false;

    public static void init(Activity activity) {
        packageName = activity.getPackageName();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "package info", e);
        }
        JsbBridge.setCallback(JsJavaBridge::callFromScript);
    }

    /**
     * Runs the public static PlatformSDK method named [method] that takes no argument or one
     * JSONObject, built from [json] ("{}" when empty). An unknown method is logged.
     */
    static void callFromScript(String method, String json) {
        // getMethods lists only public methods, inherited ones included, so a private method of
        // that name is never called and the static check below drops instance methods.
        for (Method m : PlatformSDK.class.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // A static method of the right name that takes, say, one String does not fit and is
            // skipped.
            boolean fits = types.length == 0 || (types.length == 1 && types[0] == JSONObject.class);
            if (!m.getName().equals(method) || !Modifier.isStatic(m.getModifiers()) || !fits) {
                continue;
            }
            try {
                if (types.length == 0) {
                    m.invoke(null);
                } else {
                    m.invoke(null, new JSONObject(json == null || json.isEmpty() ? "{}" : json));
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "call " + method, e);
            }
            return;
        }
        LogUtil.i(TAG, "no such method: " + method);
    }

    public static String getRes(String key) {
        // Reads through AppActivity's static handle, so it needs AppActivity.onCreate to have run
        // first.
        return ResourceHelper.INSTANCE.getString(AppActivity.instance, key);
    }

    public static void emitEvent(String name) {
        emitEvent(name, "");
    }

    public static void emitEvent(String name, String data) {
        JsbBridge.sendToScript(name, data);
    }
}
