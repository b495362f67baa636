/*
 * Shows a web page in a WebView and routes its links, alerts and full-screen views. onCreate reads
 * the intent extras, binds the views and configures the WebView, then loadWeb builds the address.
 * The address is used as given when direct_load is true; otherwise web_name picks the query string
 * added to it. Almost every link the page follows opens a new WebBrowser, or the dialer for tel:
 * links, so each page runs in its own activity with its own extras. A loading dialog is shown when
 * a page starts and closed when it finishes. my_view marks whether a full-screen custom view
 * currently replaces the browser in frameLayout.
 */
package com.garbeno.aibushishu.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.garbeno.aibushishu.R;
import com.garbeno.aibushishu.util.Constants;
import com.garbeno.aibushishu.util.JSUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebBrowser extends Activity {
	/**
	 * 网页标题栏
	 */
	private TextView tittle;
	/**
	 * 网页工具栏
	 */
	private Button back, search;

	/**
	 * 网页地址
	 */
	private String url;
	/**
	 * 网页浏览对象
	 */
	private WebView browser;
	/**
	 * 适应式播放视频浏览额外参数
	 */
	private View my_view = null, abs_browser_view = null;

	/**
	 * Container in which abs_browser_view and a full-screen custom view from the WebChromeClient
	 * are swapped.
	 */
	private FrameLayout frameLayout = null;

	/**
	 * Callback saved with the custom view; calling it in onHideCustomView tells the WebView that
	 * the view has been removed.
	 */
	private CustomViewCallback myCallBack = null;

	private WebChromeClient chromeClient = null;

	/**
	 * 提示对话框
	 */
	private LoadingDialog loadingDialog;

	/**
	 * 网页参数
	 */
	private String user_id;
	/**
	 * Filled from extras only when direct_load is false; the search button also passes page_id on,
	 * and it becomes classify_id in the search page query.
	 */
	public String page_id, birth_year;
	/**
	 * 对象参数
	 */
	public boolean direct_load;
	/**
	 * Chooses which extras are read and which query loadWeb appends; null when the intent carries
	 * no web_name.
	 */
	private String web_name;
	private final String search_url = Constants.SERVER_URL + "/aiboapp/jsp/book/select_book.jsp";

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_browser);

		abs_browser_view = findViewById(R.id.abs_browser_view);
		frameLayout = (FrameLayout) findViewById(R.id.web_layout_frame);

		// getIntentParams must run before the url check and loadWeb below, and initWidgets before
		// the listeners and settings, which use back, search and browser.
		getIntentParams();
		initWidgets();

		setBackListener();
		setSearchListener();
		WebSettings webSettings = browser.getSettings();
		webSettings.setJavaScriptEnabled(true);// 使支持Javascript
		// 设置支持插件
		webSettings.setPluginState(WebSettings.PluginState.ON);// 使支持插件
		// 设置缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 允许页面弹窗
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 只向本服务器的网页开放jsUtil
		if (url.startsWith(Constants.SERVER_URL + "/")) {
			// The trailing slash in the prefix means a page whose address only begins with the
			// same characters, such as another port, does not get the bridge; each link opened in
			// a new WebBrowser is checked again in that activity's onCreate.
			browser.addJavascriptInterface(new JSUtil(WebBrowser.this), "jsUtil");
		}

		chromeClient = new WebChromeClient() {
			// 覆盖默认的alert对话框，使js中的alert()函数以AlertDialog形式显示
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				// Shows the alert() text in a native dialog; result.cancel() then ends the
				// script's alert call at once without waiting for the button, and returning true
				// suppresses the WebView's own dialog.
				new AlertDialog.Builder(view.getContext())
						.setTitle("提示信息").setMessage(message)
						.setPositiveButton("确定", null).setCancelable(false)
						.create().show();

				result.cancel();

				return true;
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only one custom view at a time: a second request is refused at once by hiding it
				// through its own callback.
				if (my_view != null) {
					callback.onCustomViewHidden();
					return;
				}
				browser.setHorizontalScrollBarEnabled(false);
				browser.setVerticalScrollBarEnabled(false);

				// The custom view, such as full-screen video, takes the place of the browser
				// container inside frameLayout.
				frameLayout.removeView(abs_browser_view);
				frameLayout.addView(view);

				my_view = view;
				myCallBack = callback;
			}

			@Override
			public void onHideCustomView() {
				// Does nothing unless a custom view is shown; otherwise puts the browser container
				// back and reports the view as hidden to the WebView.
				if (my_view != null) {

					frameLayout.removeView(my_view);
					my_view = null;
					frameLayout.addView(abs_browser_view);

					myCallBack.onCustomViewHidden();

				}
			}
		};

		browser.setWebChromeClient(chromeClient);

		browser.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				super.shouldOverrideUrlLoading(view, url);

				// Returning true below means the WebView never follows a link by itself. On the
				// shoucang page, links containing one of the four collect_ markers load in this
				// same view. A link containing tel: opens the dialer. Any other link opens a new
				// WebBrowser with direct_load true, so that activity's loadWeb uses the link
				// unchanged.
				if (web_name != null && web_name.equals("shoucang")
						&& (url.indexOf("collect_qikan") != -1
								|| url.indexOf("collect_huiben") != -1
								|| url.indexOf("collect_manhua") != -1 || url
									.indexOf("collect_yshb") != -1)) {
					view.loadUrl(url);
				} else {
					if (url.indexOf("tel:") != -1) {
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse(url));
						startActivity(intent);
					} else {
						Intent intent = new Intent(WebBrowser.this,
								WebBrowser.class);
						intent.putExtra("direct_load", true);
						intent.putExtra("url", url);
						startActivity(intent);
					}

				}

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Clears the previous page's drawing, then removes the dialog shown in
				// onPageStarted.
				browser.clearView();
				closeLoadingDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start replaces the current dialog, because showLoadingDialog closes
				// the previous one first.
				showLoadingDialog("玩命加载中");
			};

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				
			}

		});

		// 加载需要显示的网页

		loadWeb();

		// When the activity is being recreated, restores the saved history after loadWeb has run.
		if (savedInstanceState != null) {
			browser.restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// WebView.onPause is looked up and called by reflection; any of the four caught
			// exceptions is only printed, and the activity keeps running.
			Method method = browser.getClass().getMethod("onPause");
			method.invoke(browser);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// While a custom view is shown, back closes it instead of leaving the activity.
		if (my_view == null) {
			super.onBackPressed();
		} else {
			chromeClient.onHideCustomView();
		}

	}

	@Override
	protected void onDestroy() {
		// Closed before the activity goes away, so the dialog does not stay attached to a finished
		// activity.
		closeLoadingDialog();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the WebView's history in the bundle that onCreate later passes to restoreState.
		browser.saveState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Method method = browser.getClass().getMethod("onResume");
			method.invoke(browser);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	private void getIntentParams() {
		Intent intent = this.getIntent();
		// Defaults to true, so an intent carrying only url loads that address unchanged.
		direct_load = intent.getBooleanExtra("direct_load", true);
		url = intent.getStringExtra("url");

		// url must be non-null here. Addresses containing look_yshb force landscape, which is
		// requested only when the activity is not already in landscape.
		if (url.indexOf("look_yshb") != -1) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		web_name = intent.getStringExtra("web_name");

		// Without direct_load, web_name must be non-null; it decides which of user_id, page_id and
		// birth_year are read, and unlisted names read none of them.
		if (!direct_load) {
			if (web_name.equals("qikan") || web_name.equals("huiben")
					|| web_name.equals("sousuo") || web_name.equals("manhua")
					|| web_name.equals("youshenghuiben")) {
				user_id = intent.getStringExtra("user_id");
				page_id = intent.getStringExtra("page_id");
			} else if (web_name.equals("faxian")) {
				birth_year = intent.getStringExtra("birth_year");
				user_id = intent.getStringExtra("user_id");
			} else if (web_name.equals("shoucang")
					|| web_name.equals("zhoumoquna")
					|| web_name.equals("xiaoxi") || web_name.equals("huodong")) {
				user_id = intent.getStringExtra("user_id");
			}
		}
	}

	private void initWidgets() {
		tittle = (TextView) findViewById(R.id.web_browser_tittle);
		browser = (WebView) findViewById(R.id.web_browser);
		back = (Button) findViewById(R.id.web_browser_back);
		search = (Button) findViewById(R.id.web_browser_search);
	}

	private void setSearchListener() {
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the search page in a new WebBrowser in sousuo mode, carrying this page's
				// ids; for user_id 7 and page_id 3, loadWeb produces search_url +
				// "?user_id=7&classify_id=3".
				Intent intent = new Intent(WebBrowser.this, WebBrowser.class);
				intent.putExtra("direct_load", false);
				intent.putExtra("user_id", user_id);
				intent.putExtra("page_id", page_id);
				intent.putExtra("web_name", "sousuo");
				intent.putExtra("url", search_url);
				startActivity(intent);
			}
		});
	}

	private void setBackListener() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog stays up while the activity finishes; onDestroy closes it.
				showLoadingDialog("玩命加载中......");
				finish();
			}
		});
	}

	/**
	 * Called from JSUtil.setTittle on the UI thread when the page reports its title.
	 */
	public void setTittleName(String tittle) {
		this.tittle.setText(tittle);
	}

	@SuppressWarnings("deprecation")
	private void loadWeb() {
		// The name checks are separate ifs, but the names differ, so at most one query is
		// appended, and an unlisted web_name loads nothing. For web_name qikan and user_id 42, url
		// becomes url + "?user_id=42" and the search button is shown.
		if (direct_load) {
			browser.loadUrl(url);
		} else {
			if (web_name.equals("qikan") || web_name.equals("huiben")
					|| web_name.equals("manhua")
					|| web_name.equals("youshenghuiben")) {
				search.setVisibility(View.VISIBLE);
				url += "?user_id=" + user_id;
				browser.loadUrl(url);
			}

			if (web_name.equals("sousuo")) {
				url += "?user_id=" + user_id + "&classify_id=" + page_id;
				browser.loadUrl(url);
			}

			if (web_name.equals("faxian")) {
				url += "?user_year=" + birth_year + "&user_id=" + user_id;
				browser.loadUrl(url);
			}

			if (web_name.equals("shoucang") || web_name.equals("zhoumoquna")
					|| web_name.equals("xiaoxi") || web_name.equals("huodong")) {
				url += "?user_id=" + user_id;
				browser.loadUrl(url);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides a custom view first, then steps back in history, and finishes only when no
		// history is left. Every key except volume up and down returns true and is consumed here;
		// those two return false, so the system still changes the volume.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (my_view != null) {
				chromeClient.onHideCustomView();
			} else if (browser.canGoBack()) {
				browser.goBack();
			} else {
				showLoadingDialog("玩命加载中......");
				finish();
			}
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return false;
		}

		return true;
	}

	@SuppressWarnings("static-access")
	public void showShare(String tittle, String content, String image_url,
			final String url) {
		// Called from JSUtil.showShare on the UI thread. The same url serves as the title link,
		// the shared link and the site address, and SinaWeibo is hidden from the share list.
		Log.d("share", tittle + "-->" + content + "-->" + image_url + "-->"
				+ url);

		ShareSDK.initSDK(this);
		final OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// 标题
		oks.setTitle(tittle);
		// 标题的网络链接
		oks.setTitleUrl(url);
		// 分享文本
		oks.setText(content);
		// 网络图片地址
		oks.setImageUrl(image_url);
		// 分享链接
		oks.setUrl(url);
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl(url);

		oks.addHiddenPlatform(SinaWeibo.NAME);

		// 启动分享GUI
		oks.show(this);
	}

	private void showLoadingDialog(String loadTips) {
		// Closing first keeps a single dialog in use; the user can dismiss it with back but not by
		// touching outside it.
		closeLoadingDialog();
		loadingDialog = new LoadingDialog(this, loadTips);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	private void closeLoadingDialog() {
		// Does nothing when no dialog exists or it is already gone.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}
}
