/*
 * Opens a 24-hour time picker each time the input gains focus, but not when it loses focus. The
 * picker starts at the last chosen hour and minute, or 00:00. FocusTimeSetListener keeps those
 * fields, the input text and the activity's dateValues up to date.
 */
package br.com.seldevo.android.view;

import app.data.FormField;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;

class FocusTimeListener implements View.OnFocusChangeListener
{
	final FormularioDinamico outer;
	int hour = 0;
	int minute = 0;
	final EditText input;
	final FormField field;
	TimePickerDialog.OnTimeSetListener listener = null;

	FocusTimeListener(FormularioDinamico outer, EditText input, FormField field)
	{
		this.outer = outer;
		this.input = input;
		this.field = field;

		listener = new FocusTimeSetListener(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		if(hasFocus)
		{
			new TimePickerDialog(outer, listener, hour, minute, true).show();
		}
	}
}
