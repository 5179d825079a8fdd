/*
 * Receives the time picked in the dialog that FocusTimeListener opens. It stores hour and minute
 * back on that listener so the dialog reopens there, shows the time in the input with a colon, and
 * records it under the field code.
 */
package br.com.seldevo.android.view;

import app.util.CommonUtils;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class FocusTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	final FocusTimeListener parent;

	FocusTimeSetListener(FocusTimeListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hour, int minute)
	{
		parent.hour = hour;
		parent.minute = minute;

		parent.input.setText(String.format("%s:%s",
				CommonUtils.padTwoDigits(String.valueOf(hour)),
				CommonUtils.padTwoDigits(String.valueOf(minute))));

		// The stored form joins the padded hour and minute with no separator; the save handler
		// reads it for a time field.
		String value = String.format("%s%s",
				CommonUtils.padTwoDigits(String.valueOf(hour)),
				CommonUtils.padTwoDigits(String.valueOf(minute)));

		parent.outer.dateValues.put(parent.field.getFieldCode(), value);
	}
}
