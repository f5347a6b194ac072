/*
 * A Dialog shown with a fixed style and layout, centred on screen, and with the background dimming
 * turned off. createDialog returns a new, fully set-up dialog on each call. setScreenBrightness
 * applies the window changes by writing the attributes back to the window.
 */
package cn.ixtanix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.ixtanix.R;

public class MyProgressDialog extends Dialog {

	private Context context = null;
	private static MyProgressDialog customProgressDialog = null;

	public MyProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each call creates and returns a new dialog.
	 */
	public static MyProgressDialog createDialog(Context context) {
		MyProgressDialog customProgressDialog = new MyProgressDialog(context, R.style.myDialogTheme);
		customProgressDialog.setContentView(R.layout.customprogressdialog);
		// The gravity is set on the window's attribute object and takes effect when
		// setScreenBrightness writes those attributes back.
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setScreenBrightness();
		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (customProgressDialog == null) {
			return;
		}
	}

	/**
	 * 设置背景
	 * 
	 */
	public void setScreenBrightness() {

		Window window = getWindow();

		WindowManager.LayoutParams params = window.getAttributes();

		// 背景不变暗
		params.dimAmount = 0.0f;

		// The edited parameters have to be passed back to the window for the change to apply.
		window.setAttributes(params);

	}
}
