/*
 * Tests the WeChat payment path against a local PayServer whose URL becomes Constants.SERVER_URL.
 * pay, or the confirm dialog, asks the server for an order and sends WeChat a PayReq. WeChat
 * returns through WXPayEntryActivity, which asks the server to verify and toasts the answer.
 * weChatReturn waits for that return intent; verified builds the entry activity from it and reads
 * the toast once it finishes. Static order and user fields on WXPayEntryActivity carry the order
 * across the two halves.
 */
package com.garbeno.aibushishu.wxapi;

import static com.garbeno.aibushishu.TestSupport.logs;
import static com.garbeno.aibushishu.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import aiboapp.PayServer;

import com.garbeno.aibushishu.R;
import com.garbeno.aibushishu.ui.FromARActivity;
import com.garbeno.aibushishu.util.Constants;
import com.garbeno.aibushishu.util.PayEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private PayServer server;
	private FromARActivity activity;
	/**
	 * Null leaves the answer to the server, whose default verifies the order as failed; a test
	 * sets a raw answer body to drive each toast branch.
	 */
	private String verify_answer;

	@Before
	public void setUp() throws Exception {
		ShadowLog.clear();
		// payverify answers verify_answer when a test sets it; only a test may say an order is paid
		server = new PayServer() {
			@Override
			protected String payVerify(Map<String, String> params) {
				return verify_answer == null ? super.payVerify(params) : verify_answer;
			}
		};
		Constants.SERVER_URL = server.url();
		activity = Robolectric.buildActivity(FromARActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Binds port 0 to get a free port and closes it at once, so requests to the returned URL are
	 * refused.
	 */
	private static String closedUrl() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort();
	}

	/** The intent with which WeChat returns to the app after a payment. */
	private Intent weChatReturn() throws Exception {
		// The return comes asynchronously after the server's order arrives, so the main looper
		// runs until an activity has been started.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), back.getComponent().getClassName());
		return back;
	}

	private static String verified(Intent weChatReturn) throws Exception {
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatReturn).setup().get();
		// The toast is read only once the entry activity is finishing, so it holds the
		// verification result.
		waitFor(entry::isFinishing);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The fields of a pay request, passed straight to payStartButtonEvent; an empty phonenumber
	 * makes the server refuse the order.
	 */
	private static Map<String, String> payParams(String phonenumber) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appbookid", "book1");
		params.put("item_price", "9.9");
		params.put("pay_type", "WXPay");
		params.put("user_id", "u1");
		params.put("address", "北京市");
		params.put("app_id", Constants.APP_ID);
		params.put("phonenumber", phonenumber);
		params.put("clienttype", "app");
		params.put("username", "张三");
		return params;
	}

	@Test
	public void paySendsWeChatThePayReqOfTheServersOrder() throws Exception {
		activity.pay("u1", "北京市", "13800000000", "book1", "9.9", "张三");
		// The loading dialog shows while the order is fetched and is closed by the time WeChat is
		// called; the logged pay line carries the order number with a wx prefix.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		weChatReturn();
		assertFalse(loading.isShowing());
		assertFalse(WXPayEntryActivity.pay_order_no.isEmpty());
		assertTrue(logs("WeChat").contains("pay wx" + WXPayEntryActivity.pay_order_no + ": not paid"));
	}

	@Test
	public void payWithoutServerToastsTheConnectionError() throws Exception {
		Constants.SERVER_URL = closedUrl();
		activity.pay("u1", "北京市", "13800000000", "book1", "9.9", "张三");
		// The connection failure arrives asynchronously, so the test waits for its toast.
		waitFor(() -> "服务器连接错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void payConfirmShowsTheOrderAndPays() throws Exception {
		// The dialog shows the four given values in order and defaults to WeChat pay; paying
		// closes it and stores the user id given to the dialog, u2, for the return.
		activity.showPayConfirmDialog("张三", "13800000000", "北京市", "9.9", "u2", "book1");
		Dialog confirm = ShadowDialog.getLatestDialog();
		int[] fields = { R.id.pay_user_name, R.id.pay_phone, R.id.pay_address, R.id.pay_price };
		String[] shown = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			shown[i] = ((TextView) confirm.findViewById(fields[i])).getText().toString();
		}
		assertArrayEquals(new String[] { "张三", "13800000000", "北京市", "9.9" }, shown);
		assertEquals("微信支付", ((Spinner) confirm.findViewById(R.id.pay_type)).getSelectedItem());
		confirm.findViewById(R.id.payconfirm_pay).performClick();
		assertFalse(confirm.isShowing());
		weChatReturn();
		assertEquals("u2", WXPayEntryActivity.pay_user_id);
	}

	@Test
	public void unpaidOrderIsVerifiedAsFailed() throws Exception {
		activity.pay("u1", "北京市", "13800000000", "book1", "9.9", "张三");
		assertEquals("支付失败.......", verified(weChatReturn()));
	}

	@Test
	public void eachVerifyAnswerGivesItsToast() throws Exception {
		// A bare PayReq yields a return without an order, so one return intent is reused while
		// each verify_answer drives one branch: ok, err, an empty payresult, a non-JSON body, then
		// an unreachable server.
		WXAPIFactory.createWXAPI(activity, Constants.APP_ID).sendReq(new PayReq());
		Intent back = weChatReturn();
		String[][] answers = { { "{\"payresult\":\"ok\"}", "支付成功......." },
				{ "{\"payresult\":\"err\"}", "服务器发生错误......." },
				{ "{\"payresult\":\"\"}", "服务器异常......" }, { "busy", "服务器回复异常......" } };
		for (String[] answer : answers) {
			verify_answer = answer[0];
			assertEquals(answer[1], verified(back));
		}
		Constants.SERVER_URL = closedUrl();
		assertEquals("服务器连接超时......", verified(back));
	}

	@Test
	public void payStartButtonEventSendsThePayReq() throws Exception {
		PayEvent.payStartButtonEvent(payParams("13800000000"), WXAPIFactory.createWXAPI(activity, Constants.APP_ID));
		weChatReturn();
	}

	@Test
	public void payStartButtonEventOnlyLogsARefusedOrder() {
		// The refused order starts nothing; the server's return code and message are logged under
		// PAY_REQUEST.
		PayEvent.payStartButtonEvent(payParams(""), WXAPIFactory.createWXAPI(activity, Constants.APP_ID));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(logs("PAY_REQUEST").contains("RetCode Errorphonenumber missing"));
	}
}
