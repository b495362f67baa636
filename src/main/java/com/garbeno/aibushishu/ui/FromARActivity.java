/*
 * Runs the AR player activity and gives it Android-side services: dialogs and toasts, ShareSDK
 * login and sharing, WeChat payment, avatar capture and cropping, unzipping and APK install. Most
 * public methods post their work through UnityPlayer.currentActivity.runOnUiThread, so they can be
 * called from a non-UI thread. Results go back to Unity with UnityPlayer.UnitySendMessage, mostly
 * to the "AndroidReceiver" object. Avatar changes flow from HeadChangeDialog's camera or gallery
 * request into onActivityResult, then through crop(), and the cropped image's file path is sent to
 * Unity. Payment flows from PayConfirm into pay(), which fetches a prepay order from the server
 * and hands a PayReq to the WeChat API.
 */
package com.garbeno.aibushishu.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.garbeno.aibushishu.R;
import com.garbeno.aibushishu.util.AppRegister;
import com.garbeno.aibushishu.util.Constants;
import com.garbeno.aibushishu.util.HttpUtil;
import com.garbeno.aibushishu.util.LoginUtil;
import com.garbeno.aibushishu.util.UnzipAssets;
import com.garbeno.aibushishu.wxapi.WXPayEntryActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualcomm.QCARUnityPlayer.QCARPlayerNativeActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FromARActivity extends QCARPlayerNativeActivity  implements
		PlatformActionListener {
	// IWXAPI 是第三方app和微信通信的openApi接口
	private IWXAPI api;
	/**
	 * Broadcast receiver for the WeChat refresh action; it is registered in onCreate and onStart
	 * and unregistered in onStop.
	 */
	private AppRegister appRegister;
	/**
	 * Holds the most recent confirmation dialog built by showPayConfirmDialog.
	 */
	private PayConfirm payConfirm;
	/**
	 * Set only by showLoadingDialog and dereferenced by closeLoadingDialog, so a close call
	 * expects an earlier show call.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Captured once in onCreate; getExternalStoragePath and unCompress both read this cached
	 * value.
	 */
	private String EXTERNAL_STORAGE_PATH;
	// 拍照的临时照片，裁剪完成后删除
	private File tempFile = null;
	/**
	 * Set true only when the crop input came from the camera temp file, so the crop-result branch
	 * knows it may delete that file.
	 */
	private boolean flag = false;

	public String avatar_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ShareSDK must be initialised before any login callback or share call in this class uses
		// it.
		ShareSDK.initSDK(this);
		// This instance is used later by pay() to send the PayReq to WeChat.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); // 通过WXAPIFactory工厂，获取IWXAPI的实例
		//设置当前程序的主题
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		} else {
			setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		}

		EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		//启动时，向微信注册应用
		appRegister = new AppRegister();
		// Subscribes appRegister to WeChat's refresh broadcast as soon as the activity is created.
		IntentFilter intentFilter = new IntentFilter(
				"com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		registerReceiver(appRegister, intentFilter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		//向微信注册应用
		if(appRegister!=null){
			IntentFilter intentFilter = new IntentFilter(
					"com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
			this.registerReceiver(appRegister, intentFilter);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		//当前应用失去焦点，反注册
		this.unregisterReceiver(appRegister);
	}

	/**
	 * A cancelled authorisation or share is ignored; nothing is sent to Unity.
	 */
	@Override
	public void onCancel(Platform platform, int action) {

	}

	/*
	 * 功能：打开其它的应用 参数：要打开的应用程序的包名及类名
	 */
	public void lauchAnApp(String PackName, String ClassName) {
		// Builds an explicit ACTION_MAIN intent for the given package and class; if no such
		// component exists, startActivity throws ActivityNotFoundException, so hasInstalled can be
		// checked first.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		ComponentName componentName = new ComponentName(PackName, ClassName);
		intent.setComponent(componentName);
		startActivity(intent);
	}

	/*
	 * 功能：检测该程序是否安装 参数：要检测的程序的包名 返回值：false－未安装，true－已安装
	 */
	public boolean hasInstalled(String PackName) {
		// Null or empty names return false without querying the PackageManager.
		boolean find = false;
		if (PackName == null || PackName.equals("")) {
			return find;
		}
		PackageManager packManager = this.getPackageManager();
		// Scans every installed package linearly and stops at the first exact package-name match.
		List<PackageInfo> packlist = packManager.getInstalledPackages(0);
		for (PackageInfo packinfo : packlist) {
			if (PackName.equals(packinfo.packageName)) {
				find = true;
				break;
			}
		}
		return find;

	}
/**
 * 跳转到WebBrowser对应的Activity
 * @param direct_load
 * @param url
 * @param user_id
 * @param web_name
 * @param page_id
 * @param birth_year
 */
	public void gotoWebActivity(boolean direct_load, String url,
			String user_id, String web_name, String page_id, String birth_year) {
		// Each argument is passed unchanged as an extra under a key of the same name, so
		// WebBrowser must read these exact keys.
		Intent intent = new Intent(this, WebBrowser.class);
		intent.putExtra("direct_load", direct_load);
		intent.putExtra("url", url);
		intent.putExtra("user_id", user_id);
		intent.putExtra("web_name", web_name);
		intent.putExtra("page_id", page_id);
		intent.putExtra("birth_year", birth_year);
		startActivity(intent);
	}
/**
 * 清理书籍数据
 */
	public void gotoDownloadedActivity() {
		Intent intent = new Intent(this, CleanDownloadActivity.class);
		startActivity(intent);
	}
/**shareSDK相关回调函数**/
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// Only the "QQ" and "SinaWeibo" platform names are handled; a completion from any other
		// platform changes nothing and tells Unity nothing.
		String plat_name = plat.getName();
		if (plat_name.equals("QQ")) {
			// For QQ, id, nickname and icon all come from the platform's stored DB.
			LoginUtil.user_id = plat.getDb().getUserId();
			LoginUtil.user_nickname = plat.getDb().getUserName();
			LoginUtil.user_head_img = plat.getDb().getUserIcon();
			UnityPlayer.UnitySendMessage("AndroidReceiver",
					"AuthorLoginComplete", "QQ");
		} else if (plat_name.equals("SinaWeibo")) {
			LoginUtil.user_id = plat.getDb().getUserId();
			// For Sina Weibo, nickname and avatar are read from the response map keys "name" and
			// "avatar_large" rather than from the DB.
			LoginUtil.user_nickname = (String) res.get("name");
			LoginUtil.user_head_img = (String) res.get("avatar_large");
			// Unity receives the platform name as the argument, so it can tell which login
			// finished.
			UnityPlayer.UnitySendMessage("AndroidReceiver",
					"AuthorLoginComplete", "SinaWeibo");
		}
	}
	/**
	 * Errors from login or share are swallowed; Unity gets no failure message.
	 */
	@Override
	public void onError(Platform plat, int action, Throwable t) {
	}
/**
 * 弹出toast提示用户
 * @param message
 */
	public void toastMessage(final String message) {
		// Posting to the UI thread lets Unity or network callbacks show a toast from any thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity, message,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
/**
 * 显示自定义的ProgressDialog
 * @param message
 */
	public void showLoadingDialog(final String message) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Each call builds a new dialog and overwrites the field, so closeLoadingDialog
				// can only reach the latest one.
				loadingDialog = new LoadingDialog(UnityPlayer.currentActivity,
						message);
				// Back can dismiss it, but a touch outside cannot.
				loadingDialog.setCancelable(true);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
			}
		});

	}
/**
 * 显示退出对话框
 */
	public void showExitDialog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Positive finishes the current Unity activity; the neutral button with a null
				// listener only dismisses; setCancelable(false) stops Back from closing it.
				AlertDialog exitDialog = new AlertDialog.Builder(
						UnityPlayer.currentActivity)
						.setTitle("提示信息")
						.setMessage("您确定要退出爱不释书吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										UnityPlayer.currentActivity.finish();
									}

								})
						.setNeutralButton("取消", null).setCancelable(false)
						.create();
				exitDialog.show();
			}
		});
	}
/**
 * 关闭loading对话框
 */
	public void closeLoadingDialog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Both methods post to the same UI thread, so a close queued after a show runs
				// after it; isShowing skips a dialog the user already dismissed with Back.
				if (loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			}
		});
	}
/**
 * 显示修改用户头像对话框
 */
	public void showChangeHeadDialog() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog starts the camera or gallery on UnityPlayer.currentActivity, so the
				// results arrive in that activity's onActivityResult with HeadChangeDialog's
				// request codes.
				HeadChangeDialog headChangeDialog = new HeadChangeDialog(
						UnityPlayer.currentActivity);
				headChangeDialog.show();
			}
		});

	}
/**
 * 显示支付确认对话框
 */
	public void showPayConfirmDialog(final String user_name, final String phone,
			final String address, final String price, final String user_id,
			final String ar_type) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// PayConfirm casts its context to FromARActivity when Pay is tapped, so
				// currentActivity must be this activity type here.
				payConfirm = new PayConfirm(UnityPlayer.currentActivity,
						user_name, phone, address, price, user_id, ar_type);
				payConfirm.show();
			}
		});
	}
/**
 * 用浏览器打开爱不释书的官网
 */
	public void openAboutUs() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens a fixed site in whatever app handles ACTION_VIEW for that URI.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.company.example");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
	}
/**
 * 用浏览器打开淘宝的爱不释书的购买页面
 * @param url
 */
	public void openTaoBao(final String url) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// The URL string is parsed unchanged; no scheme is added or checked.
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Uri photoUri = null;
		// Routes by request code only; resultCode is never checked. Camera path trace:
		// PHOTO_REQUEST_CAMERA finds the temp file, sets flag and crops it; PHOTO_REQUEST_CUT then
		// resolves the cropped URI to a path, deletes the temp file and sends
		// "AvataChangeComplete" with that path.
		switch (requestCode) {
		case HeadChangeDialog.PHOTO_REQUEST_GALLERY:
			if (data != null) {
				photoUri = data.getData();
				crop(photoUri);
			}
			break;
		case HeadChangeDialog.PHOTO_REQUEST_CAMERA:
			// The camera branch reads no intent data; the photo was written through EXTRA_OUTPUT
			// to this fixed file, so whether it exists decides whether cropping starts.
			tempFile = new File(Environment.getExternalStorageDirectory(),
					HeadChangeDialog.PHOTO_FILE_NAME);
			if (tempFile.exists()) {
				photoUri = Uri.fromFile(tempFile);
				flag = true;
				crop(photoUri);
			}
			break;
		case HeadChangeDialog.PHOTO_REQUEST_CUT:
			if (data != null) {
				photoUri = data.getData();
				// An empty string comes back if the path lookup fails, and it is still sent to
				// Unity.
				String imgPath = parseUriToStringPath(photoUri);
				Log.d("123", "-------------->" + imgPath);
				// 删除拍照的临时照片，减小用户手机的存储空间
				if (flag) {
					if (tempFile.exists()) {
						tempFile.delete();
					}
				}
				UnityPlayer.UnitySendMessage("AndroidReceiver",
						"AvataChangeComplete", imgPath);
			}
		}

	}

	/**
	 * Looks up the MediaStore DATA column for the URI. A null cursor, a missing column or an empty
	 * result throws inside the try, so the method returns "" instead.
	 */
	private String parseUriToStringPath(Uri imageUri) {
		String actual_image_path = "";
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(imageUri, proj, null, null, null);
			int actual_image_column_index = cursor.getColumnIndexOrThrow(ImageColumns.DATA);
			cursor.moveToFirst();
			actual_image_path = cursor.getString(actual_image_column_index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actual_image_path;
	}

	private void crop(Uri uri) {
		// Asks for a square 1:1 crop scaled to 250x250 PNG. Because return-data is false, the
		// result arrives as a URI in the intent rather than as a bitmap extra, which the
		// PHOTO_REQUEST_CUT branch relies on.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, HeadChangeDialog.PHOTO_REQUEST_CUT);
	}

/**
 * 得到存储卡路径
 * @return
 */
	public String getExternalStoragePath() {
		// Returns null if called before onCreate has set the cached path.
		return EXTERNAL_STORAGE_PATH;
	}
/**
 * 执行解压操作
 * @param sourceFile
 * @param targetPath
 */
	public void unCompress(final String sourceFile, final String targetPath) {
		// Unzips on a background thread into a directory under external storage; for example, a
		// targetPath of "books" with storage "/sdcard" gives "/sdcard/books".
		new Thread() {
			public void run() {
				try {
					UnzipAssets.unZip(FromARActivity.this, sourceFile,
							EXTERNAL_STORAGE_PATH + '/' + targetPath, true);

				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent after the try/catch, so Unity is notified whether or not unzipping threw.
				UnityPlayer.UnitySendMessage("AndroidHelp", "OnExtractJarFinish", "ExtractJar");
			};
		}.start();

	}
/**
 * 安装新的APK
 * @param path
 */
	public void installAPK(final String path) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A missing file only produces a toast; otherwise the APK MIME type makes
				// ACTION_VIEW open the system package installer.
				File file = new File(path);
				if (!file.exists()) {
					toastMessage("文件不存在");
				} else {
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					UnityPlayer.currentActivity.startActivity(installIntent);
				}
			}
		});

	}
/**
 * 支付操作
 * @param user_id
 * @param address
 * @param phone
 * @param ar_type
 * @param price
 * @param user_name
 */
	public void pay(String user_id, String address, String phone,
			String ar_type, String price, String user_name) {
		// Only user_name, address and user_id are URL-encoded as UTF-8; phone, ar_type and price
		// go out as given. If encoding fails, the remaining fields keep their raw values.
		RequestParams request_params = new RequestParams();
		try {
			user_name = URLEncoder.encode(user_name, "UTF-8");
			address = URLEncoder.encode(address, "UTF-8");
			user_id = URLEncoder.encode(user_id, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The encoded user_id and the ar_type are kept in static fields on WXPayEntryActivity for
		// later use.
		WXPayEntryActivity.pay_user_id = user_id;
		WXPayEntryActivity.pay_ar_type = ar_type;
		request_params.put("app_id", "YOUR_WECHAT_APP_ID");
		request_params.put("pay_type", "WXPay");// 微信支付
		request_params.put("clienttype", "app");
		request_params.put("user_id", user_id);
		request_params.put("address", address);
		request_params.put("phonenumber", phone);
		request_params.put("appbookid", ar_type);
		request_params.put("item_price", price);
		request_params.put("username", user_name);
		// The loading dialog opened here is closed in both onSuccess and onFailure.
		showLoadingDialog("玩命加载中......");
		HttpUtil.get(Constants.SERVER_URL + "/aiboapp/payrequest.jsp",
				request_params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responseContent) {
						super.onSuccess(statusCode, responseContent);
						try {
							// Closing first means the dialog goes away even if parsing below
							// throws JSONException.
							closeLoadingDialog();
							JSONObject json = new JSONObject(responseContent);
							if (json != null) {
								// PayReq用来存放支付的信息
								int result_code = json.getInt("retcode");
								// A retcode other than 0 ends silently with no PayReq and no
								// message to the user.
								if (result_code == 0) {
									PayReq req = new PayReq();
									req.appId = "YOUR_WECHAT_APP_ID";// 应用的appid
									// Each getString throws JSONException if its key is absent,
									// which skips sendReq altogether.
									req.partnerId = json.getString("partnerid");// 商户的partnerid
									req.prepayId = json.getString("prepayid");// 预支付订单id
									req.nonceStr = json.getString("noncestr");// 随机数
									req.timeStamp = json.getString("timestamp");// 时间戳
									req.packageValue = json.getString("package");
									req.sign = json.getString("sign");// 签名
									req.extData = "app data"; // optional
									// The order number is stored before sendReq, alongside
									// pay_user_id and pay_ar_type set earlier.
									WXPayEntryActivity.pay_order_no = json
											.getString("order_no");
									api.sendReq(req); // 在支付之前，如果应用没有注册到微信，应该先调用
									// IWXMsg.registerApp将应用注册到微信
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						toastMessage("服务器连接错误，请重试");
						closeLoadingDialog();
					}

				});

	}
/**
 * 打开分享
 * @param tittle
 * @param content
 * @param image_url
 * @param url
 */
	public void showShare(String tittle, String content, String image_url,
			String url) {
		// Logs all four share arguments joined by "-->".
		Log.d("share", tittle + "-->" + content + "-->" + image_url + "-->"
				+ url);
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// SSO is turned off, so authorisation goes through the web flow.
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// title标题，印象笔记、邮箱、信息、微信、人人网、QQ空间和学知网使用此字段
		oks.setTitle(tittle);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		// setImageUrl是网络图片的url
		oks.setImageUrl(image_url);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(url);
		// Sina Weibo is hidden from the share panel even though it can still be used for login.
		oks.addHiddenPlatform(SinaWeibo.NAME);
		// 启动分享GUI
		oks.show(this);
	}

}
