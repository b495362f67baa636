/*
 * Runs one pass through FromARActivity's entry points against a local PayServer and prints each
 * result. The server URL goes into Constants.SERVER_URL first so the pay request reaches it.
 * unCompress and pay complete asynchronously, so waitFor drives the main looper until a "Unity"
 * log line or a started activity appears. The started intent is then used to build
 * WXPayEntryActivity so its verification can run, and at the end every message logged under
 * "Unity" is printed.
 */
package com.garbeno.aibushishu;

import static com.garbeno.aibushishu.TestSupport.logs;
import static com.garbeno.aibushishu.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import aiboapp.PayServer;

import com.garbeno.aibushishu.ui.FromARActivity;
import com.garbeno.aibushishu.util.Constants;
import com.garbeno.aibushishu.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): launches FromARActivity under Robolectric with the stand-ins and the
 * server stand-in, plays the Unity side's part and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void play() throws Exception {
		PayServer server = new PayServer();
		Constants.SERVER_URL = server.url();
		final FromARActivity activity = Robolectric.buildActivity(FromARActivity.class).setup().get();

		System.out.println("getExternalStoragePath() -> " + activity.getExternalStoragePath());
		System.out.println("hasInstalled(\"com.tencent.mm\") -> " + activity.hasInstalled("com.tencent.mm"));
		activity.toastMessage("欢迎");
		System.out.println("toastMessage(\"欢迎\") -> toast " + ShadowToast.getTextOfLatestToast());

		activity.unCompress("book.zip", "books");
		// Extraction runs in the background; the first "Unity" log line shows it has reported
		// back.
		waitFor(() -> !logs("Unity").isEmpty());

		activity.pay("u1", "北京市", "13800000000", "book1", "9.9", "张三");
		// The order request and the hand-off to WeChat are asynchronous; the started return
		// activity shows the order was sent on.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		System.out.println("pay(...) -> order " + WXPayEntryActivity.pay_order_no + " sent to WeChat");
		final WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The latest toast is read only after the entry activity is finishing, so it holds the
		// verification result.
		waitFor(() -> result.isFinishing());
		System.out.println("WeChat's answer, verified -> toast " + ShadowToast.getTextOfLatestToast());

		for (String message : logs("Unity")) {
			System.out.println("UnitySendMessage " + message);
		}
		server.stop();
	}
}
