package cn.com.lordavo.plugin.unionpay.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExpiryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final VerifyBankCardActivity activity;

    ExpiryDateSetListener(VerifyBankCardActivity verifybankcardactivity)
    {
        super();
        activity = verifybankcardactivity;
    }

    public final void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        // Stores the expiry date as MM/YY and shows only a masked placeholder
        if(month < 9)
        {
            // The month is 0-based, so month < 9 covers calendar months 1 to 9, which need a
            // leading "0": month 2 in 2027 gives "03/27". substring(2, 4) needs a year of at least
            // four digits.
            activity.validDate = (new StringBuilder("0")).append(month + 1).append("/").append((new StringBuilder()).append(year).toString().substring(2, 4)).toString();
            activity.validDateText.setText((new StringBuilder("**")).append("/").append("**").toString());
        } else
        {
            // Months 10 to 12 already have two digits, so month 11 in 2027 gives "12/27".
            activity.validDate = (new StringBuilder()).append(month + 1).append("/").append((new StringBuilder()).append(year).toString().substring(2, 4)).toString();
            activity.validDateText.setText((new StringBuilder("**")).append("/").append("**").toString());
        }
    }
}
