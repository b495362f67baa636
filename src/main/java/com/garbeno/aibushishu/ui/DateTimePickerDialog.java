/*
 * Hosts a DateTimePicker in an AlertDialog and copies each picker change into its own Calendar to
 * keep the title current. When the confirm button is pressed, it hands the stored year, month and
 * day to an OnDateTimeSetListener as strings. The title starts from the date passed to the
 * constructor.
 */
package com.garbeno.aibushishu.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 *自定义的日期选择dialog，包含一个DateTimePicker，可以设置年月日。
需要传入一个context上下文实例和一个long类型的日期，用来初始化标题上显示的日期。
日历变化时通过DateTimePicker.OnDateTimeChangedListener更新标题，
点击“设置”时通过OnDateTimeSetListener把选中的年月日传给调用者。
 */
public class DateTimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener {

	private DateTimePicker mDateTimePicker;
	private OnDateTimeSetListener mOnDateTimeSetListener;
	private Calendar mDate = Calendar.getInstance();
	
	public DateTimePickerDialog(Context context, long date) {
		super(context);
		
		mDateTimePicker = new DateTimePicker(context);
		setView(mDateTimePicker);
		
		mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged(DateTimePicker view, int year,
					int month, int day) {
				mDate.set(Calendar.YEAR, year);
				// The picker reports a 1-based month, so 3 becomes Calendar.MONTH 2.
				mDate.set(Calendar.MONTH, month-1);
				mDate.set(Calendar.DAY_OF_MONTH, day);
				updateTitle(mDate.getTimeInMillis());
			}
		});
		
		setButton("设置", this);
		// The cancel button registers no listener, so onClick is reached only through the confirm
		// button.
		setButton2("取消", (OnClickListener) null);
		mDate.setTimeInMillis(date);
		updateTitle(mDate.getTimeInMillis());
	}
	
	private void updateTitle(long date) {  
        // The title shows weekday, date and year, formatted for the device locale.
        final int flag =   
                DateUtils.FORMAT_SHOW_DATE   
                | DateUtils.FORMAT_SHOW_YEAR  
                | DateUtils.FORMAT_SHOW_WEEKDAY;  
        setTitle(DateUtils.formatDateTime(this.getContext(), date, flag));  
    }  
	 
	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {  
        mOnDateTimeSetListener = callBack;  
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mOnDateTimeSetListener != null) {
			// Adds 1 back to Calendar.MONTH so callers get months 1 to 12.
			mOnDateTimeSetListener.OnDateTimeSet(this, mDate.get(Calendar.YEAR)+"", (mDate.get(Calendar.MONTH)+1)+"", mDate.get(Calendar.DAY_OF_MONTH)+"");
        }
	}
	
	 
	 public interface OnDateTimeSetListener {  
	        void OnDateTimeSet(AlertDialog dialog, String year, String month, String day);  
	 }
	
}
