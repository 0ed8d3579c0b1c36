/* Stand-in for the Unity engine (not rebuilt): messages to the game are logged, so a run shows what the game receives. */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
