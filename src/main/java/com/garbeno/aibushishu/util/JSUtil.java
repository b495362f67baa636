/*
 * Bridge that WebBrowser exposes to its pages as jsUtil. Page script calls these methods off the
 * UI thread, so each one posts its work through runOnUiThread before touching the activity's views
 * or share dialog.
 */
package com.garbeno.aibushishu.util;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garbeno.aibushishu.ui.WebBrowser;

public class JSUtil {
	WebBrowser web_browser;

	public JSUtil(WebBrowser browser) {
		web_browser = browser;
	}

	@JavascriptInterface
	public void setTittle(final String tittle) {
		web_browser.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				web_browser.setTittleName(tittle);
			}
		});
	}

	@JavascriptInterface
	public void showShare(final String tittle, final String content,
			final String image_path, final String url) {
		web_browser.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d("123", tittle);
				Log.d("123", content);
				Log.d("123", url);
				Log.d("123", image_path);
				web_browser.showShare(tittle, content, image_path, url);
			}
		});
	}
}
