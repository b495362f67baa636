/*
 * Tests third-party login through LoginUtil and sharing from both FromARActivity and a page's
 * bridge. A login reads userID, nickname and icon from the ShareSDK platform's PlatformDb, fills
 * LoginUtil's static fields and logs AuthorLoginComplete with the platform name under "Unity".
 * Sharing must start a chooser wrapping a send intent whose subject is the title and whose text is
 * the text and URL joined by a space.
 */
package com.garbeno.aibushishu.util;

import static com.garbeno.aibushishu.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.garbeno.aibushishu.R;
import com.garbeno.aibushishu.ui.FromARActivity;
import com.garbeno.aibushishu.ui.WebBrowser;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginShareTest {
	private FromARActivity activity;

	@Before
	public void setUp() {
		ShadowLog.clear();
		// LoginUtil's fields are static, so a previous test's login would otherwise still be seen
		// here.
		LoginUtil.user_id = LoginUtil.user_nickname = LoginUtil.user_head_img = null;
		activity = Robolectric.buildActivity(FromARActivity.class).setup().get();
	}

	/**
	 * Stores the account data a platform holds after sign-in; the icon is derived from the user
	 * id, so each platform's result can be told apart.
	 */
	private static void signIn(String platform, String user_id) {
		PlatformDb db = ShareSDK.getPlatform(platform).getDb();
		db.put("userID", user_id);
		db.put("nickname", "小明");
		db.put("icon", "http://img.example/" + user_id + ".png");
	}

	private static void assertShared(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("好书", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("一起读 http://book.example/1", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void assertSignedIn(String user_id, String platform) {
		assertEquals(Arrays.asList(user_id, "小明", "http://img.example/" + user_id + ".png"),
				Arrays.asList(LoginUtil.user_id, LoginUtil.user_nickname, LoginUtil.user_head_img));
		assertTrue(logs("Unity").contains("AndroidReceiver.AuthorLoginComplete(" + platform + ")"));
	}

	@Test
	public void qqAndWeiboLoginFillTheUserAndTellUnity() {
		// Both logins run in one test, so the second must overwrite the fields the first set.
		signIn("QQ", "qq-1");
		LoginUtil.QQ_Login();
		assertSignedIn("qq-1", "QQ");
		signIn("SinaWeibo", "wb-2");
		LoginUtil.WeiBo_Login();
		assertSignedIn("wb-2", "SinaWeibo");
	}

	@Test
	public void loginWithNoAccountTellsUnityNothing() {
		// A null userID means no signed-in account, and then neither the fields nor the Unity log
		// may change.
		ShareSDK.getPlatform("QQ").getDb().put("userID", null);
		LoginUtil.QQ_Login();
		assertNull(LoginUtil.user_id);
		assertTrue(logs("Unity").isEmpty());
	}

	@Test
	public void showShareSharesTheTitleTextAndUrl() {
		activity.showShare("好书", "一起读", "http://img.example/1.png", "http://book.example/1");
		assertShared(activity);
	}

	@Test
	public void pageSharesThroughWebBrowser() {
		// The URL is under SERVER_URL, so the page gets the jsUtil bridge, whose showShare must
		// start the same chooser from WebBrowser.
		activity.gotoWebActivity(true, Constants.SERVER_URL + "/book.jsp", "u1", null, null, null);
		WebBrowser browser = Robolectric.buildActivity(WebBrowser.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		JSUtil js = (JSUtil) shadowOf((WebView) browser.findViewById(R.id.web_browser)).getJavascriptInterface("jsUtil");
		js.showShare("好书", "一起读", "http://img.example/1.png", "http://book.example/1");
		assertShared(browser);
	}
}
