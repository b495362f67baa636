/*
 * Stand-in for Vuforia's Unity player activity: a plain Activity that makes itself
 * UnityPlayer.currentActivity when created, as the player does before its scenes run.
 */
package com.qualcomm.QCARUnityPlayer;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class QCARPlayerNativeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
