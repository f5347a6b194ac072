/*
 * Builds a centered, title-less confirmation dialog with a message and up to two text buttons
 * whose clicks are forwarded to an OnBaseDialogClickListener. The views are looked up in onCreate,
 * which runs when the dialog is first shown. The text setters only take effect after that point;
 * called earlier, they find null views and do nothing.
 */
package cn.ixtanix.baseview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixtanix.R;

public class BaseDialog extends Dialog{

	private TextView tv_no;
	private TextView tv_ok;
	private TextView tv_seat_dialog;
	private OnBaseDialogClickListener mListener;
	private Context mContext;
	public BaseDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, otherwise the window
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base);
		tv_seat_dialog = (TextView)findViewById(R.id.tv_seat_dialog);
		tv_no = (TextView)findViewById(R.id.tv_no);
		tv_ok = (TextView)findViewById(R.id.tv_ok);
		registerListener();
		setDialogAttributes();
	}
	
	/**
	 * 设置dialog中的文字
	 * @param mContent
	 */
	public void setDialogContent(String mContent){
		if(tv_seat_dialog != null){
			tv_seat_dialog.setText(mContent);
		}
	}
	
	/**
	 * A null or empty label hides the button rather than showing a blank one; setOk follows the
	 * same rule.
	 */
	public void setCancel(String mCancel){
		if(tv_no != null){
			if (!TextUtils.isEmpty(mCancel)) {
				tv_no.setVisibility(View.VISIBLE);
				tv_no.setText(mCancel);
			} else {
				tv_no.setVisibility(View.GONE);
			}
		}
	}
	
	public void setOk(String mOk){
		if(tv_ok != null){
			if (!TextUtils.isEmpty(mOk)) {
				tv_ok.setVisibility(View.VISIBLE);
				tv_ok.setText(mOk);
			} else {
				tv_ok.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The click handlers call the listener directly, so setOnDialogClickListener must be called
	 * before a button can be pressed; neither handler dismisses the dialog.
	 */
	private void registerListener(){
		tv_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onCancel();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onOk();
			}
		});
	}
	
	/**
	 * dialog相关设置
	 */
	private void setDialogAttributes(){
		WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
		mLayoutParams.gravity = Gravity.CENTER;
		getWindow().setAttributes(mLayoutParams);
		// Tapping outside or pressing back cancels the dialog without calling either listener
		// method.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}
	
	public void setOnDialogClickListener(OnBaseDialogClickListener l){
		mListener = l;
	}
	
	public interface OnBaseDialogClickListener{
		void onOk();
		void onCancel();
	}
}
