/*
 * Stand-in for WeChat, a billing service. Registering an app is written to the log. A payment is
 * never made: sendReq of a PayReq returns the user to the app's wxapi.WXPayEntryActivity with an
 * unpaid pay response (type 5, user cancelled), which handleIntent hands to the handler's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static final int COMMAND_PAY_BY_WX = 5;
	private static final int ERR_USER_CANCEL = -2;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				Log.i("WeChat", "registerApp " + appId);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Log.i("WeChat", "pay " + ((PayReq) req).prepayId + ": not paid");
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("wx_resp_type", COMMAND_PAY_BY_WX);
				intent.putExtra("wx_resp_errcode", ERR_USER_CANCEL);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("wx_resp_type")) {
					return false;
				}
				BaseResp resp = new BaseResp(intent.getIntExtra("wx_resp_type", 0));
				resp.errCode = intent.getIntExtra("wx_resp_errcode", 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
