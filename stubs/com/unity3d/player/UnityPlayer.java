/*
 * Stand-in for the Unity engine's UnityPlayer: it holds the activity that plays the scenes and
 * writes each message sent to a Unity object to the log, so a run shows what the app tells Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
