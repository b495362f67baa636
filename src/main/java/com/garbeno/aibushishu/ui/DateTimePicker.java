/*
 * Shows year, month and day NumberPickers in a FrameLayout and reports each change through
 * OnDateTimeChangedListener. Year and month changes shift the shared Calendar mDate by the spinner
 * delta, then updateDateControl clamps the day spinner to the month's length; day changes only
 * store mDay. Callers get the year from mDate, with the month and day from mMonth and mDay.
 */
package com.garbeno.aibushishu.ui;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.garbeno.aibushishu.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout{
	
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	private final NumberPicker mYearSpinner,mMonthSpinner,mDaySpinner;
	
	/**
	 * Month is kept 1-based; the constructor overwrites both fields with today's month and day.
	 */
	private int mMonth = 1;
	private int mDay = 1;
	
	private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Moves the calendar by the difference, so stepping from one year to the next adds 1
            // year.
            mDate.add(Calendar.YEAR, newVal - oldVal);
            updateDateControl();
            onDateTimeChanged();
        }
	};
	
	private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mDate.add(Calendar.MONTH, newVal - oldVal);
            // Calendar.MONTH is 0-based, so January (0) becomes 1 here.
            mMonth = mDate.get(Calendar.MONTH) + 1;
            Log.d("123", "---------->" + mMonth);
            updateDateControl();
            onDateTimeChanged();
        }
	};
	
	private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
		
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDay = mDaySpinner.getValue();
            onDateTimeChanged();
        }
	};
	
	private Calendar mDate = Calendar.getInstance();
	
	public DateTimePicker(Context context) {
		super(context);
		mMonth = mDate.get(Calendar.MONTH) + 1;
		mDay = mDate.get(Calendar.DAY_OF_MONTH);
		inflate(context, R.layout.datedialog, this);
		
		mYearSpinner = (NumberPicker) findViewById(R.id.np_date);
        // Offers ten years, from nine years before the current year up to the current year.
        mYearSpinner.setMinValue(mDate.get(Calendar.YEAR) - 9);
        mYearSpinner.setMaxValue(mDate.get(Calendar.YEAR));
        mYearSpinner.setValue(mDate.get(Calendar.YEAR));
        mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);
        
        mMonthSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mMonthSpinner.setMaxValue(12);
        mMonthSpinner.setMinValue(1);
        mMonthSpinner.setValue(mMonth);
        mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
        
        // The day spinner's range is set by updateDateControl, called last in the constructor.
        mDaySpinner = (NumberPicker) findViewById(R.id.np_minute);
        mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);
        
        updateDateControl();
	}
	
	private void updateDateControl(){
		// getCurrentMonthDay also moves mDate to the last day of its month.
		int max_day_of_month = getCurrentMonthDay();
		Log.d("123", max_day_of_month+"");
		// keep the selected day within the new month
		if (mDay > max_day_of_month) {
			mDay = max_day_of_month;
		}
		// The maximum is set before setValue so the clamped day always fits; moving from a 31-day
		// month to a 30-day one turns 31 into 30 above.
		mDaySpinner.setMaxValue(max_day_of_month);
		mDaySpinner.setMinValue(1);
		mDaySpinner.setValue(mDay);
		mYearSpinner.invalidate();
		mMonthSpinner.invalidate();
		mDaySpinner.invalidate();
	}
	
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback){
		mOnDateTimeChangedListener = callback;
	}
	
	private void onDateTimeChanged() {
        if (mOnDateTimeChangedListener != null) {
            mOnDateTimeChangedListener.onDateTimeChanged(this,
                    mDate.get(Calendar.YEAR),
                    mMonth,
                    mDay);
        }
    }
	
	public interface OnDateTimeChangedListener{
		void onDateTimeChanged(DateTimePicker view, int year, int month, int day);
	}
	
    private int getCurrentMonthDay() {
        // Setting day 1 and rolling back one day wraps within the same month to its last day, so a
        // leap-year February yields 29.
        mDate.set(Calendar.DATE, 1);
        mDate.roll(Calendar.DATE, -1);
        return mDate.get(Calendar.DATE);
    }
}
