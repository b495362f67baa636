/*
 * Confirmation dialog that shows a buyer's name, phone, address and price, then on Pay calls
 * FromARActivity.pay with the same values and closes. The payment-type spinner offers only WeChat
 * Pay, and its selection is never read.
 */
package com.garbeno.aibushishu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.garbeno.aibushishu.R;

public class PayConfirm extends Dialog {
	/**
	 * Only one payment type is listed, and pay() always requests WeChat Pay.
	 */
	private String[] pay_types = { "微信支付" };
	private Button pay, cancle;
	private Spinner pay_type;
	private Activity src_activity;
	// 显示用户需要确认的一些信息
	private String user_name = "";
	private String phone = "";
	private String address = "";
	private String price = "";
	private String user_id = "";
	private String ar_type = "";

	private TextView pay_price;
	private TextView pay_address;
	private TextView pay_name;
	private TextView pay_phone;

	public PayConfirm(Context context, String user_name, String phone,
			String address, String price, String user_id, String ar_type) {
		super(context, R.style.pay_dialog);
		// The context must be a FromARActivity, since the Pay button casts it to that type to call
		// pay().
		src_activity = (Activity) context;
		this.user_name = user_name;
		this.phone = phone;
		this.address = address;
		this.price = price;
		this.user_id = user_id;
		this.ar_type = ar_type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_payconfirm);
		pay = (Button) findViewById(R.id.payconfirm_pay);
		pay.setOnClickListener(new View.OnClickListener() {

			// Hands the stored values to pay() unchanged; encoding and the server request happen
			// there. The dialog closes right away, while pay() shows its own loading dialog.
			@Override
			public void onClick(View v) {
				((FromARActivity) src_activity).pay(user_id, address, phone,
						ar_type, price, user_name);
				cancel();
			}
		});
		cancle = (Button) findViewById(R.id.payconfim_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		pay_type = (Spinner) findViewById(R.id.pay_type);
		// Fills the spinner from pay_types with a simple one-line item layout.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				src_activity, android.R.layout.simple_list_item_1, pay_types);
		pay_type.setAdapter(arrayAdapter);
		// Each field is shown exactly as passed to the constructor, and price is displayed as
		// plain text.
		pay_name = (TextView) findViewById(R.id.pay_user_name);
		pay_name.setText(user_name);
		pay_phone = (TextView) findViewById(R.id.pay_phone);
		pay_phone.setText(phone);
		pay_address = (TextView) findViewById(R.id.pay_address);
		pay_address.setText(address);
		pay_price = (TextView) findViewById(R.id.pay_price);
		pay_price.setText(price);

	}
}
