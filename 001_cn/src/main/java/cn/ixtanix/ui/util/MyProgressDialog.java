package cn.ixtanix.ui.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a title and a message, shown at once; the caller dismisses it.
 */
public class MyProgressDialog {

	public static ProgressDialog getpd(Context context, String title, String message) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setTitle(title);
		pd.setMessage(message);
		pd.setCancelable(true);
		pd.show();
		return pd;
	}
}
