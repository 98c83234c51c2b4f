/*
 * Shows the picked date on its button and writes it into the Calendar passed in, which is the
 * view's own start or end date read by later queries.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.DecimalFormat;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final WorkNoteView owner;
	private final Button button;
	private final Calendar calendar;

	DateSetListener(WorkNoteView owner, Button button, Calendar calendar) {
		this.owner = owner;
		this.button = button;
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("00");
		// Months arrive 0-based and the "00" pattern pads, so month 0 and day 5 show as 01-05.
		button.setText(new StringBuilder(String.valueOf(year))
				.append("-").append(df.format(month + 1)).append("-").append(df.format(dayOfMonth)));
		// Only the date changes; the hour and minute already set stay as they were.
		calendar.set(year, month, dayOfMonth);
	}
}
