/*
 * Hands GET requests to one shared static AsyncHttpClient, so all callers share its settings;
 * results come through the given handler, not a return value.
 */
package com.garbeno.aibushishu.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 异步http请求，回调在发起请求的线程上执行
 */
public class HttpUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(url, params, responseHandler);
	}
}
