/*
 * Receives the result WeChat reports for a payment and confirms it with the app's server before
 * telling the user. The WeChat API object handles the launching intent in onCreate, or a later one
 * in onNewIntent, and calls back onResp. For a pay response, payResultVerify sends the static
 * order fields to the server's verify page. It then maps the server's "payresult" answer to a
 * toast followed by finish.
 */
package com.garbeno.aibushishu.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.garbeno.aibushishu.ui.LoadingDialog;
import com.garbeno.aibushishu.util.Constants;
import com.garbeno.aibushishu.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private TextView tv;
    
    /**
     * These are static, so they outlive any one instance of the activity. payResultVerify reads
     * them when it builds the request, so they must hold the current order's values before the
     * WeChat response arrives.
     */
    public static String pay_user_id="";
    public static String pay_ar_type = "";
    public static String pay_order_no="";
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent just handled, so later
        // calls see the newest payment result rather than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

    @Override
    public void onResp(BaseResp resp) {
        Log.d("OnPayFinish", "OnPayFinish, errCode = " + resp.errCode+"resp.errStr = "+resp.errStr);

        // 5 is the WeChat pay response type
        if (resp.getType() == 5) {
            
            payResultVerify(resp,this);
        }
    }
    
    /**
     * Shows a loading dialog, then makes an asynchronous GET request; both callbacks cancel the
     * dialog before any toast appears. The resp and con parameters are not read here.
     */
    public void payResultVerify(BaseResp resp,Context con) {
    	LoadingDialog  loadingDialog = new LoadingDialog(this, "正在加载......");
		loadingDialog.setCancelable(true);
		// The back key can dismiss the dialog, but a touch outside it cannot.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		
        RequestParams params=new RequestParams();
        params.put("userid", pay_user_id);
        params.put("appbookid", pay_ar_type);
        params.put("appid", "YOUR_WX_APP_ID");
        params.put("order_no", pay_order_no);
        HttpUtil.get(Constants.SERVER_URL + "/aiboapp/payverify.jsp",  params, new AsyncHttpResponseHandler(){
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.d("pay", "---------->pay content =="+content);
                
                loadingDialog.cancel();
            
                try {
					// The reply must be a JSON object with a string "payresult". A reply that is
					// not valid JSON, or that lacks the key, ends up in the catch below.
					JSONObject jo = new JSONObject(content);
					String verifyResult = jo.getString("payresult");
					if(verifyResult == null || "".equals(verifyResult)){
						Toast.makeText(WXPayEntryActivity.this, "服务器异常......", Toast.LENGTH_LONG).show();
						finish();
					}else{
						// The branches are checked independently, and only "ok", "err" and "fail"
						// are acted on.
						if ("ok".equals(verifyResult)) {
							 WXPayEntryActivity.this.onSuccess(WXPayEntryActivity.this);
                          }
                       if ("err".equals(verifyResult)) {
                    	   onErr(WXPayEntryActivity.this);
                         }
                       if ("fail".equals(verifyResult)) {
                    	   onFail(WXPayEntryActivity.this);
                         }
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(WXPayEntryActivity.this, "服务器回复异常......", Toast.LENGTH_LONG).show();
					finish();
				}
            }

            // The HTTP library calls this for network errors and error statuses, so the user is
            // told and the activity closes.
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                loadingDialog.cancel();
                Toast.makeText(WXPayEntryActivity.this, "服务器连接超时......", Toast.LENGTH_LONG).show();
                finish();
            }
        });
	}
    
    
    /**
     * Each outcome helper shows a long toast with the given context and then closes this activity.
     */
    void onSuccess(Context con){
    	Toast.makeText(con, "支付成功.......", Toast.LENGTH_LONG).show();
    	finish();
    }
    
    void onErr(Context con){
    	Toast.makeText(con, "服务器发生错误.......", Toast.LENGTH_LONG).show();
    	finish();
    }
    
    void onFail(Context con){
    	Toast.makeText(con, "支付失败.......", Toast.LENGTH_LONG).show();
    	finish();
    }

}
