/*
 * Starts QQ or Sina Weibo login through ShareSDK on the Unity activity's UI thread. A still-valid
 * account is removed first, so the user authorizes again. Results go to the current activity as
 * the listener, which must be a FromARActivity or the cast throws ClassCastException. QQ starts
 * with authorize(), while Sina Weibo starts with showUser(null).
 */
package com.garbeno.aibushishu.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.garbeno.aibushishu.ui.FromARActivity;
import com.unity3d.player.UnityPlayer;

public class LoginUtil {
	public static String user_id, user_head_img, user_nickname;

	public static void QQ_Login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@SuppressWarnings("static-access")
			@Override
			public void run() {
				Platform qq_plat = ShareSDK.getPlatform("QQ");
				
				if (qq_plat.isValid()) {
					qq_plat.removeAccount(true);
				}
				qq_plat.setPlatformActionListener((FromARActivity) UnityPlayer.currentActivity);
				qq_plat.authorize();
			}
		});
	}

	public static void WeiBo_Login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@SuppressWarnings("static-access")
			@Override
			public void run() {
				Platform sina_plat = ShareSDK.getPlatform("SinaWeibo");
				if (sina_plat.isValid()) {
					sina_plat.removeAccount(true);
				}
				sina_plat.setPlatformActionListener((FromARActivity) UnityPlayer.currentActivity);
				sina_plat.showUser(null);
			}
		});
	}
}
