package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's bridge to the game's scripts, which are not part of this
 * project: it logs each message sent to the game.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(\"" + message + "\")");
    }
}
