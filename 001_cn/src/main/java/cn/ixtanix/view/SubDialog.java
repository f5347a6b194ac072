/*
 * A dialog that inflates its content at construction, shows a settable message, and forwards taps
 * on its submit button to OnDialogClickListener.onCancel. Window gravity and size are set in
 * onCreate, so they take effect when the dialog is first shown. A listener must be set before the
 * button can be tapped.
 */
package cn.ixtanix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;

public class SubDialog extends Dialog {
	private TextView tv_dingyue_chenggong;
	private Context mContext;
	private TextView tv_content;

	public SubDialog(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public SubDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		initView(context);
	}

	protected SubDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initView(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogAttributes();
	}

	/**
	 * The content view is set in the constructor, so setContent works even before the dialog is
	 * shown.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_sub,
				null);
		setContentView(view);
		tv_dingyue_chenggong = (TextView) view
				.findViewById(R.id.tv_dingyue_chenggong);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		registerListener(view);
	}

	public void setContent(String string) {
		tv_content.setText(string);
	}

	private void registerListener(View view) {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button does not dismiss the dialog itself; the listener decides what
				// happens.
				mListener.onCancel();
			}
		};
		view.findViewById(R.id.btn_submit).setOnClickListener(onClickListener);
	}

	/**
	 * 240 by 148 dp is converted to pixels so the size scales with screen density, and a touch
	 * outside the window cancels the dialog.
	 */
	private void setDialogAttributes() {
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.gravity = Gravity.CENTER;
		attr.width = DensityUtil.dip2px(mContext, 240.0f);
		attr.height = DensityUtil.dip2px(mContext, 148.0f);
		getWindow().setAttributes(attr);
		this.setCanceledOnTouchOutside(true);

	}

	public interface OnDialogClickListener {
		public void onCancel();
	}

	private OnDialogClickListener mListener;

	public void setOnDialogClickListener(OnDialogClickListener listener) {
		mListener = listener;
	}
}
