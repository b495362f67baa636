package com.garbeno.aibushishu.util;

public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 支付跟踪码
	 */
	public static String lastPayedTracedId = "";

}
