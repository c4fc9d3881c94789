/*
 * Holds no SDKs itself: it walks SDKCenter's list on every callback. SDKs must therefore be
 * registered before the game activity's onCreate reaches here, or they miss onCreate and never
 * receive their game activity. It also carries messages from the SDKs back to the Unity scene
 * through sendToGame, and keeps the saved-instance bundle given to initForUnity for later reads.
 */
package com.scx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.util.function.Consumer;

/**
 * Drives the registered SDKs: the game activity calls these in its own callbacks, and each is
 * forwarded to the same hook of every SDK in SDKCenter.
 */
public class LibMain {

    /** The game object in the Unity scene that receives the SDKs' messages. */
    static final String GAME_OBJECT = "SDKManager";

    /**
     * Overwritten on every initForUnity call and read back through getsSavedInstanceState.
     */
    private static Bundle sSavedInstanceState;

    public static void initForUnity(Bundle savedInstanceState, Activity activity) {
        sSavedInstanceState = savedInstanceState;
    }

    public static Bundle getsSavedInstanceState() {
        return sSavedInstanceState;
    }

    /**
     * Delivers message as the argument of the method named method on GAME_OBJECT; that object must
     * exist in the scene for the message to arrive.
     */
    static void sendToGame(String method, String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
    }

    /**
     * Calls each SDK in registration order. An exception from one SDK skips the SDKs after it, and
     * registering an SDK from inside a hook would break the list iteration.
     */
    private static void forEachSDK(Consumer<BaseSDK> call) {
        for (BaseSDK sdk : SDKCenter.getSDKs()) {
            call.accept(sdk);
        }
    }

    public static void onCreate(Bundle savedInstanceState, Activity activity) {
        // The orientation is fixed before any SDK's onCreate, so SDKCenter.isPortrait must be set
        // first. The sensor variants still let the device turn between the two directions of the
        // chosen orientation.
        activity.setRequestedOrientation(SDKCenter.isPortrait()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Every SDK's onCreate receives the same bundle and activity, which BaseSDK stores as its
        // game activity.
        forEachSDK(sdk -> sdk.onCreate(savedInstanceState, activity));
    }

    public static void onStart(Activity activity) {
        forEachSDK(sdk -> sdk.onStart(activity));
    }

    public static void onRestart(Activity activity) {
        forEachSDK(sdk -> sdk.onRestart(activity));
    }

    public static void onResume(Activity activity) {
        forEachSDK(sdk -> sdk.onResume(activity));
    }

    public static void onPause(Activity activity) {
        forEachSDK(sdk -> sdk.onPause(activity));
    }

    public static void onStop(Activity activity) {
        forEachSDK(sdk -> sdk.onStop(activity));
    }

    public static void onDestroy(Activity activity) {
        forEachSDK(sdk -> sdk.onDestroy(activity));
    }

    public static void onNewIntent(Intent intent) {
        forEachSDK(sdk -> sdk.onNewIntent(intent));
    }

    public static void onConfigurationChanged(Configuration newConfig, Activity activity) {
        forEachSDK(sdk -> sdk.onConfigurationChanged(newConfig, activity));
    }

    public static void onWindowFocusChanged(boolean hasFocus, Activity activity) {
        forEachSDK(sdk -> sdk.onWindowFocusChanged(hasFocus, activity));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        forEachSDK(sdk -> sdk.onActivityResult(requestCode, resultCode, data, activity));
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Activity activity) {
        forEachSDK(sdk -> sdk.onRequestPermissionsResult(requestCode, permissions, grantResults,
                activity));
    }
}
