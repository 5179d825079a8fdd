/*
 * Opens a 24-hour time picker when the input is clicked. The picker starts at the hour and minute
 * last chosen, or 00:00. ClickTimeSetListener writes the chosen time back into those fields, the
 * input text and the activity's dateValues.
 */
package br.com.seldevo.android.view;

import app.data.FormField;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

class ClickTimeListener implements View.OnClickListener
{
	final FormularioDinamico outer;
	int hour = 0;
	int minute = 0;
	final EditText input;
	final FormField field;
	TimePickerDialog.OnTimeSetListener listener = null;

	ClickTimeListener(FormularioDinamico outer, EditText input, FormField field)
	{
		this.outer = outer;
		this.input = input;
		this.field = field;

		listener = new ClickTimeSetListener(this);
	}

	@Override
	public void onClick(View view)
	{
		new TimePickerDialog(outer, listener, hour, minute, true).show();
	}
}
