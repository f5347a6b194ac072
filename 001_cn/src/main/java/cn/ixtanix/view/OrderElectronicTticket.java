/*
 * Shows a centered, non-cancelable dialog with a title, a confirm button and a delete image, and
 * can also show two sections that contain a code entry field and a CommonVerifyTicket view. The
 * five-argument constructor stores the safe flag, title and button text before calling initView,
 * which reads them to fill the texts and to choose whether those sections are visible. Callers
 * give the phone number to the verify view through setMobile and read the typed code with
 * getEditValidat. Taps go to one OrderElectronicTticket.OnDialogClickListener: the delete image
 * calls onCancel and the confirm button calls onShare.
 */
package cn.ixtanix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.LogUtil;

public class OrderElectronicTticket extends Dialog {
	private Context mContext;
	private String strBt;
	private String title;
	private OnDialogClickListener mListener;
	private ImageView iv_delete;
	private TextView tv_quren, tv_yan_title;
	private EditText edit_yanzhenma;
	private CommonVerifyTicket verify_code;

	public OrderElectronicTticket(Context context) {
		super(context);
		this.mContext = context;
		initView(context);

	}

	/**
	 * The safe value selects the layout: 0 hides both the ticket section and the code section, 1
	 * shows both, and any other value leaves them as the layout inflates them.
	 */
	public OrderElectronicTticket(Context context,int theme,int safe,String title,String strBt) {
		super(context, theme);
		this.mContext = context;
		// These assignments must come before initView, because initView reads safe, title and
		// strBt when it builds the views.
		this.safe=safe;
		this.title=title;
		this.strBt=strBt;
		initView(context);
	}

	protected OrderElectronicTticket(Context context, boolean cancelable,
									 OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		initView(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogAttributes();
	}
	public void setMobile(String mobile) {
		// Valid only after construction, because verify_code is looked up in initView.
		verify_code.setVerifyPhone(mobile);
	}
	public String getEditValidat() {
		// Returns the current text of the code field, which is an empty string when nothing has
		// been typed.
		return edit_yanzhenma.getText().toString();
	}

	/**
	 * 初始化视图
	 */
	private LinearLayout ll_dialog_ticket, ll_yzm_ticket;
	private int safe;
	private void initView(Context context) {
		final View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_electronic_ticket, null);
		setContentView(contentView);
		iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
		tv_quren = (TextView) contentView.findViewById(R.id.tv_quren);
		tv_yan_title = (TextView) contentView.findViewById(R.id.tv_yan_title);
		ll_dialog_ticket = (LinearLayout) contentView.findViewById(R.id.ll_dialog_ticket);
		ll_yzm_ticket = (LinearLayout) contentView.findViewById(R.id.ll_yzm_ticket);
		tv_quren=(TextView) contentView.findViewById(R.id.tv_quren);
		// Dialog.findViewById searches the content view set just above, so it finds the same views
		// that contentView.findViewById would.
		edit_yanzhenma = (EditText) findViewById(R.id.edit_yanzhenma);
		tv_yan_title.setText(title);
		tv_quren.setText(strBt);
		verify_code = (CommonVerifyTicket) findViewById(R.id.verify_code);
		// The other constructors never set safe, so it keeps its default of 0 and both sections
		// are hidden.
		if (safe==0){
			ll_dialog_ticket.setVisibility(View.GONE);
			ll_yzm_ticket.setVisibility(View.GONE);

		}else if  (safe==1){
			ll_dialog_ticket.setVisibility(View.VISIBLE);
			ll_yzm_ticket.setVisibility(View.VISIBLE);
		}
		LogUtil.e("a","=============safe:"+safe);
		registerListener(contentView);
	}

	// 给控件绑定监听
	private void registerListener(View contentView) {
		contentView.findViewById(R.id.iv_delete).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A listener must be registered before the user taps, because both
						// handlers call mListener directly.
						mListener.onCancel();
					}
				});
		contentView.findViewById(R.id.tv_quren).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The confirm button reports through onShare, so callers handle
						// confirmation there, for example by reading getEditValidat.
						mListener.onShare();
					}
				});
	}

	// 设置对话框的相关属性
	private void setDialogAttributes() {
		// Only gravity is changed, so the window size comes from the theme and the inflated
		// layout.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.gravity = Gravity.CENTER;
		getWindow().setAttributes(attributes);
		// Outside touches and the back key do not close this dialog, so it closes only when the
		// listener dismisses it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	/**
	 * 设置dialog按钮点击监听
	 * 
	 * @param listener
	 */
	public void setOnDialogClickListener(OnDialogClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * 对话框按钮点击的回调接口
	 * 
	 */
	public interface OnDialogClickListener {
		public void onCancel();

		public void onShare();
	}
}
