/*
 * Tests WebBrowser as opened by FromARActivity.gotoWebActivity: the URL each web_name loads, when
 * the search button and the jsUtil bridge appear, how back and links behave, and how alerts and
 * full-screen video show. setUp fixes Constants.SERVER_URL so pages under it can be told apart
 * from pages on other hosts. Each WebBrowser is built from the intent the previous activity
 * started, through started.
 */
package com.garbeno.aibushishu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbeno.aibushishu.R;
import com.garbeno.aibushishu.util.Constants;
import com.garbeno.aibushishu.util.JSUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {
	private FromARActivity activity;

	@Before
	public void setUp() {
		Constants.SERVER_URL = "http://127.0.0.1:8080";
		activity = Robolectric.buildActivity(FromARActivity.class).setup().get();
	}

	/**
	 * Always passes user id u1, classify id p1 and year 2019, which show up as the query
	 * parameters checked below.
	 */
	private WebBrowser open(boolean direct_load, String url, String web_name) {
		activity.gotoWebActivity(direct_load, url, "u1", web_name, "p1", "2019");
		return started(activity);
	}

	private static WebBrowser started(android.app.Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checks the target first, so a wrong activity fails here instead of in setup.
		assertEquals(WebBrowser.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
	}

	private static WebView web(WebBrowser browser) {
		return (WebView) browser.findViewById(R.id.web_browser);
	}

	private static String loaded(WebBrowser browser) {
		return shadowOf(web(browser)).getLastLoadedUrl();
	}

	@Test
	public void gotoWebActivityLoadsThePageForTheUserWithSearch() {
		// qikan appends user_id and keeps the search button visible.
		WebBrowser browser = open(false, "http://h/qikan.jsp", "qikan");
		assertEquals("http://h/qikan.jsp?user_id=u1", loaded(browser));
		assertEquals(View.VISIBLE, browser.findViewById(R.id.web_browser_search).getVisibility());
	}

	@Test
	public void eachWebNameBuildsItsUrl() {
		// Each web_name picks its own query: sousuo adds user_id and classify_id and hides search,
		// faxian puts user_year before user_id, xiaoxi adds only user_id. With direct_load true
		// the URL loads unchanged and the page is forced to landscape.
		WebBrowser sousuo = open(false, "http://h/s.jsp", "sousuo");
		assertEquals("http://h/s.jsp?user_id=u1&classify_id=p1", loaded(sousuo));
		assertEquals(View.GONE, sousuo.findViewById(R.id.web_browser_search).getVisibility());
		assertEquals("http://h/f.jsp?user_year=2019&user_id=u1", loaded(open(false, "http://h/f.jsp", "faxian")));
		assertEquals("http://h/x.jsp?user_id=u1", loaded(open(false, "http://h/x.jsp", "xiaoxi")));
		WebBrowser direct = open(true, "http://h/look_yshb.jsp?id=3", "huiben");
		assertEquals("http://h/look_yshb.jsp?id=3", loaded(direct));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, direct.getRequestedOrientation());
	}

	@Test
	public void serverPageSetsTheTitleAndSearchOpensTheServersSearchPage() {
		// A page off the server host gets no jsUtil bridge; one under SERVER_URL does, and its
		// setTittle call changes the title view.
		assertNull(shadowOf(web(open(true, "http://h/qikan.jsp", null))).getJavascriptInterface("jsUtil"));
		WebBrowser browser = open(false, Constants.SERVER_URL + "/qikan.jsp", "qikan");
		((JSUtil) shadowOf(web(browser)).getJavascriptInterface("jsUtil")).setTittle("期刊");
		assertEquals("期刊", ((TextView) browser.findViewById(R.id.web_browser_tittle)).getText().toString());

		// Search opens a new WebBrowser on the server's select_book page with user_id u1 and
		// classify_id p1 from the opening call.
		browser.findViewById(R.id.web_browser_search).performClick();
		assertEquals("http://127.0.0.1:8080/aiboapp/jsp/book/select_book.jsp?user_id=u1&classify_id=p1",
				loaded(started(browser)));
	}

	@Test
	public void backGoesBackInTheHistoryThenClosesThePage() {
		WebBrowser browser = open(true, "http://h/a.jsp", null);
		// With two history entries the first back calls goBack and keeps the page; the second back
		// finishes it. The on-screen back button finishes at once.
		shadowOf(web(browser)).pushEntryToHistory("http://h/a.jsp");
		shadowOf(web(browser)).pushEntryToHistory("http://h/b.jsp");
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web(browser)).getGoBackInvocations());
		assertFalse(browser.isFinishing());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());

		WebBrowser other = open(true, "http://h/c.jsp", null);
		other.findViewById(R.id.web_browser_back).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void linksOpenANewPageDialOrLoadCollectionsInPlace() {
		// On the shoucang page a collect_ link loads in the same view and starts nothing, a tel:
		// link starts a dial intent, and an ordinary link opens a new WebBrowser.
		WebBrowser browser = open(false, "http://h/shoucang.jsp", "shoucang");
		WebViewClient client = shadowOf(web(browser)).getWebViewClient();
		client.shouldOverrideUrlLoading(web(browser), "http://h/collect_manhua.jsp");
		assertEquals("http://h/collect_manhua.jsp", loaded(browser));
		assertNull(shadowOf(browser).getNextStartedActivity());

		client.shouldOverrideUrlLoading(web(browser), "tel:4000000000");
		Intent call = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals(Uri.parse("tel:4000000000"), call.getData());

		client.shouldOverrideUrlLoading(web(browser), "http://h/book.jsp");
		assertEquals("http://h/book.jsp", loaded(started(browser)));
	}

	@Test
	public void alertShowsADialogAndVideoFillsThePageUntilBack() {
		WebBrowser browser = open(true, "http://h/v.jsp", null);
		WebChromeClient chrome = shadowOf(web(browser)).getWebChromeClient();
		// A JS alert becomes an AlertDialog with the alert text as its message.
		chrome.onJsAlert(web(browser), "http://h/v.jsp", "已收藏", new JsResult(result -> {
		}));
		assertEquals("已收藏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// onShowCustomView swaps the page out of the frame for the video view; back restores the
		// page, calls onCustomViewHidden and keeps the activity open. The second round shows the
		// back key does the same.
		FrameLayout frame = (FrameLayout) browser.findViewById(R.id.web_layout_frame);
		View page = browser.findViewById(R.id.abs_browser_view);
		View video = new View(browser);
		final boolean[] hidden = { false };
		chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
			@Override
			public void onCustomViewHidden() {
				hidden[0] = true;
			}
		});
		assertSame(video, frame.getChildAt(0));
		assertNull(browser.findViewById(R.id.abs_browser_view));
		browser.onBackPressed();
		assertSame(page, frame.getChildAt(0));
		assertTrue(hidden[0]);
		assertFalse(browser.isFinishing());

		chrome.onShowCustomView(video, () -> {
		});
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(page, frame.getChildAt(0));
		assertFalse(browser.isFinishing());
	}
}
