/*
 * Progress dialog with its own layout, showing a caller-supplied message in a custom TextView. The
 * message is stored at construction and applied in onCreate, when the dialog is first shown, so
 * later changes to the field have no effect on screen.
 */
package com.garbeno.aibushishu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garbeno.aibushishu.R;

/************************************************************
 * 
 * @类描述： 自定义progressdialog类
 * 
 ************************************************************/

public class LoadingDialog extends ProgressDialog {
	private TextView text_message;
	private String message = "";

	public LoadingDialog(Context context, String message) {
		super(context, R.style.progress_dialog);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_circular_progress);
		// Touches outside cannot close it, although Back still can unless the caller changes that.
		this.setCanceledOnTouchOutside(false);
		text_message = (TextView) findViewById(R.id.progress_dialog_msg);
		text_message.setText(message);
	}

}
