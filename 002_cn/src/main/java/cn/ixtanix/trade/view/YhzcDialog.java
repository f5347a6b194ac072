/*
 * Shows a dialog built from dialog_yhzc, with a message text and cancel and submit buttons that
 * call back into an OnDialogClickListener. Every constructor inflates the content view, so
 * setContent works before show. onCreate then centres the window and lets a touch outside cancel
 * the dialog.
 */
package cn.ixtanix.trade.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixtanix.trade.R;

public class YhzcDialog extends Dialog {
    private Context mContext;
	public YhzcDialog(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public YhzcDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
        initView(context);
	}

	protected YhzcDialog(Context context, boolean cancelable,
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
	 * 初始化View
	 */
	private void initView(Context context){
	    View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_yhzc, null);
	    setContentView(rootView);
        tv_dingyue_chenggong = (TextView)rootView.findViewById(R.id.tv_dingyue_chenggong);
        tv_content = (TextView)rootView.findViewById(R.id.tv_content);
        registerListener(rootView);
	}
	
	private TextView tv_dingyue_chenggong;
	private TextView tv_content;
	public void setContent(String msg) {
		tv_content.setText(msg);
	}
	
	/**
	 * Both handlers call mListener directly, so setOnDialogClickListener must be called before the
	 * buttons can be pressed. Neither handler dismisses the dialog itself.
	 */
	private void registerListener(View rootView) {
		rootView.findViewById(R.id.btn_quxiao).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onCancel();
			}
		});
		
		rootView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onOk();
			}
		});	
	}
	
	/**
	 * 设置Dialog属性
	 */
	private void setDialogAttributes() {
		// Runs from onCreate and changes only the gravity in the window's existing attributes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(true);
	}

	private OnDialogClickListener mListener;
    public interface OnDialogClickListener{
		void onOk();
		void onCancel();
	}
	
		
	public void setOnDialogClickListener(OnDialogClickListener listener){
		this.mListener = listener;
	}
}
