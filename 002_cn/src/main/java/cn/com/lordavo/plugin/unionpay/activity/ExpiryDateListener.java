package cn.com.lordavo.plugin.unionpay.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExpiryDateListener implements DatePickerDialog.OnDateSetListener {

	final AddAllCardActivity activity;
	
	ExpiryDateListener(AddAllCardActivity paramAddAllCardActivity) {
		activity = paramAddAllCardActivity;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month,
			int day) {

		// DatePicker months are zero-based, so month values 0 to 8 (months one to nine) need a
		// leading zero. Month 2 becomes "03" and month 10 becomes "11". The year keeps only its
		// third and fourth digits.
		if (month < 9) {
			activity.validInput = "0" + (month + 1) + "/" + String.valueOf(year).substring(2, 4);
			activity.validDateText.setText("**/**");
		} else {
			activity.validInput = (month + 1) + "/"
					+ String.valueOf(year).substring(2, 4);
			activity.validDateText.setText("**/**");
		}
	}
}
