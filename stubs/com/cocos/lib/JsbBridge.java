package com.cocos.lib;

/**
 * Stand-in for the game engine's script bridge. The native side registers its callback and sends
 * events to script; the script side (a test or the start, playing the game's scripts) registers
 * its own callback and calls native.
 */
public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback nativeCallback;
    private static ICallback scriptCallback;

    public static void setCallback(ICallback callback) {
        nativeCallback = callback;
    }

    /**
     * Drops the event when no script callback is set; in the engine it goes to the script runtime.
     */
    public static void sendToScript(String arg0, String arg1) {
        if (scriptCallback != null) {
            scriptCallback.onScript(arg0, arg1);
        }
    }

    public static void setScriptCallback(ICallback callback) {
        scriptCallback = callback;
    }

    public static void sendToNative(String arg0, String arg1) {
        nativeCallback.onScript(arg0, arg1);
    }
}
