// Stand-in for the Unity engine's player (the engine is not rebuilt here): an Activity holds one
// in a field, and each message sent to a Unity object is written to logcat under "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
