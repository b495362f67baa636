/*
 * Shared settings, including the server base address used for web pages and payment requests.
 */
package com.garbeno.aibushishu.util;

public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 支付跟踪码
	 */
	public static String lastPayedTracedId = "";

	/**
	 * 服务器地址
	 */
	public static String SERVER_URL = "http://203.0.113.10:80";

}
