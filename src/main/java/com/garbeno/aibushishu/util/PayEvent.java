/*
 * Requests a WeChat payment order from the server and hands it to the WeChat app. The order fields
 * come from payParams and are joined into a GET query on payrequest.jsp. When the JSON reply's
 * retcode is 0, its fields fill a PayReq that is sent through msgApi. Each failure is only logged,
 * so the caller is not told the outcome.
 */
package com.garbeno.aibushishu.util;

import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class PayEvent {
	public static void payStartButtonEvent(Map<String, String> payParams,
			IWXAPI msgApi) {

		String app_book_id = payParams.get("appbookid");
		String item_price = payParams.get("item_price");
		String pay_type = payParams.get("pay_type");
		String user_id = payParams.get("user_id");
		String address = payParams.get("address");
		String app_id = payParams.get("app_id");
		String phonenumber = payParams.get("phonenumber");
		String clienttype = payParams.get("clienttype");
		String user_name = payParams.get("username");

		try {
			// Encoded as UTF-8 so that spaces, & and non-ASCII text stay inside their query
			// values; the other fields are appended as they are.
			user_name = URLEncoder.encode(user_name, "UTF-8");
			address = URLEncoder.encode(address, "UTF-8");
			user_id = URLEncoder.encode(user_id, "UTF-8");
		} catch (Exception e) {
		}

		// 1.服务器支付请求
		String token_url = Constants.SERVER_URL + "/aiboapp/payrequest.jsp" + "?app_id=" + app_id
				+ "&item_price=" + item_price + "&username=" + user_name
				+ "&appbookid=" + app_book_id + "&pay_type=" + pay_type
				+ "&user_id=" + user_id + "&address=" + address
				+ "&phonenumber=" + phonenumber + "&clienttype=" + clienttype
				+ "&randomdata=" + String.valueOf(new Date().getTime());

		// The randomdata millisecond timestamp makes each request URL distinct, so no cached reply
		// is reused.
		Log.d("PAY_REQUEST", "token_url" + token_url);
		try {
			byte[] buf = Util.httpGet(token_url);
			// A null or empty body counts as a server error.
			if (buf != null && buf.length > 0) {
				String content = new String(buf);

				content = content.trim();

				Log.d("PAY_REQUEST", "ShowDaoDeXinXi:" + content);

				JSONObject json = new JSONObject(content);
				// Only retcode 0 leads to payment; appId comes from Constants, and every other
				// PayReq field comes from the reply.
				if (null != json && json.getInt("retcode") == 0) {

					PayReq req = new PayReq();
					req.appId = Constants.APP_ID;
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					req.extData = "app data"; // optional

					msgApi.sendReq(req);

				} else {
					Log.d("PAY_REQUEST", "RetCode Error" + json.getString("retmsg"));
				}
			} else {
				Log.d("PAY_REQUEST", "Server Request Error................");
			}
		} catch (Exception e) {
			// Also catches the JSONException thrown when the reply lacks any expected key.
			Log.e("PAY_REQUEST", "Exception：" + e.getMessage());
		}

	}
}
