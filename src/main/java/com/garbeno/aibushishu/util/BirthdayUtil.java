/*
 * Opens a date picker on the Unity activity's UI thread and keeps the chosen year, month and day
 * in the static fields. Only then does it send BirthdayChangedComplete to the AndroidReceiver
 * object, so the Unity side can read the fields once the message arrives.
 */
package com.garbeno.aibushishu.util;

import android.app.AlertDialog;

import com.garbeno.aibushishu.ui.DateTimePickerDialog;
import com.unity3d.player.UnityPlayer;

public class BirthdayUtil {
	public static String year, month, day;

	/**
	 * 显示生日设置对话框
	 */
	public static void showBirthdayChangeDialog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final DateTimePickerDialog dialog = new DateTimePickerDialog(
						UnityPlayer.currentActivity, System.currentTimeMillis());
				dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
					@Override
					public void OnDateTimeSet(AlertDialog dialog, String y, String mon,
							String d) {

						BirthdayUtil.year = y;
						BirthdayUtil.month = mon;
						BirthdayUtil.day = d;

						UnityPlayer.UnitySendMessage("AndroidReceiver",
								"BirthdayChangedComplete", "");
					}
				});

				dialog.show();
			}
		});
	}
}
