/*
 * Fetches a URL on the calling thread and returns the whole body as bytes, or null on a non-200
 * status or on any exception, both logged under "httpGet".
 */
package com.garbeno.aibushishu.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {
	/**
	 * 同步GET请求
	 * @param url
	 * @return 返回的内容，请求失败时为null
	 */
	public static byte[] httpGet(final String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Log.e("httpGet", "status " + connection.getResponseCode());
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				// Copies in 4096-byte chunks until read reports end of stream with -1.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				return out.toByteArray();
			} finally {
				// Runs on every exit from the inner block, the non-200 return included, so the
				// connection is released before the method returns.
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("httpGet", "Exception: " + e.getMessage());
			return null;
		}
	}
}
