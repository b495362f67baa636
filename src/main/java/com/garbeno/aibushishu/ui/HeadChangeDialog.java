/*
 * Shows a bottom-anchored dialog for changing the avatar, offering camera, album or cancel. Camera
 * and album start activities for result on the host activity with the request codes defined here,
 * and FromARActivity.onActivityResult switches on the same codes. The camera writes to a fixed
 * file on external storage that the host later reads, crops and deletes.
 */
package com.garbeno.aibushishu.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garbeno.aibushishu.R;

import java.io.File;

public class HeadChangeDialog extends Dialog {
	/**
	 * File name under the external storage root; FromARActivity rebuilds the same path to find the
	 * captured photo.
	 */
	public static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	private Activity src_activity;
	/**
	 * The three request codes must stay distinct because the host's onActivityResult switch tells
	 * them apart.
	 */
	public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果
	
	private Button bn_cancle;
	private Button bn_photograph;
	private Button bn_from_album;

	
	public HeadChangeDialog(Context context) {
		super(context, R.style.head_change_dialog);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		src_activity = (Activity )context;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_change_head_img);
		//获取Window
        Window window = getWindow();		
        Point p = new Point();			
        //获取屏幕尺寸
		getWindow().getWindowManager().getDefaultDisplay().getSize(p);
		WindowManager.LayoutParams wl = window.getAttributes();		
		wl.x = 0;
		wl.y = p.y;			
		wl.width = (int) (p.x * 0.95);// 设置窗口宽度为屏幕宽度的95%
		initWidgets();
		setOnListener();
	}
	
	private void initWidgets(){
		bn_cancle = (Button)findViewById(R.id.dialog_change_head_img_cancle);
		bn_photograph = (Button)findViewById(R.id.dialog_change_head_img_camera);
		bn_from_album = (Button)findViewById(R.id.dialog_change_head_img_album);
	}
	
	private void setOnListener(){
		bn_cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){			
				cancel();// 关闭对话框				
			}
		});
		
		bn_photograph.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes as soon as the camera is started; the result goes to the
				// activity, not to this dialog.
				camera();
				cancel();
			}
		});

		bn_from_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    
				gallery();
				cancel();
			}
		});
	}
	
	/**
	 * 从相机获取
	 */
	public void camera() {
		// Deleting any old photo first means the file exists afterwards only if this capture saved
		// one, which is what the host checks.
		File file = new File(Environment.getExternalStorageDirectory(),
				PHOTO_FILE_NAME);
		if(file.exists()){
			file.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		src_activity.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}
	
	/**
	 * 从相册中取图片
	 */
	public void gallery() {
		// The picked image comes back as a URI in the result intent's data.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		src_activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}
}
