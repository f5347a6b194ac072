/*
 * Collects a coupon code in a dialog and hands it to the caller. The views are inflated and wired
 * in the constructor, so setErrorInfo works before show(). The window is sized and centred later,
 * in onCreate. Cancel notifies the listener and dismisses the dialog. Submit trims the input and
 * rejects blank codes with an inline error. Otherwise it passes the code to
 * OnDialogClickListener.onSure and leaves the dialog open, so the caller decides when to dismiss
 * it.
 */
package cn.ixtanix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.CommonUtils;

public class AddCouponDialog extends Dialog {

    private OnDialogClickListener mListener;
    private EditText mCouponEdit;
    private TextView mTvError;

    public AddCouponDialog(Context context) {
        super(context);
        initView(context);
    }

    public AddCouponDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected AddCouponDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogAttributes();
    }

    /**
     * This runs from every constructor, before onCreate, so mCouponEdit and mTvError are never
     * null once an instance exists.
     */
    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_coupon, null);
        setContentView(contentView);
        mCouponEdit = (EditText) contentView.findViewById(R.id.edit_coupon);
        // Only the left and bottom padding are set, from CommonUtils.dipToPx of 5 and 10. The top
        // and right padding become 0.
        mCouponEdit.setPadding(CommonUtils.dipToPx(context, 5), 0, 0, CommonUtils.dipToPx(context, 10));
        mTvError = (TextView) contentView.findViewById(R.id.tv_error);
        registerListener(contentView);
    }

    private void registerListener(View contentView) {
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation happens only when a listener is registered. Without one, pressing
                // submit does nothing at all, not even showing the error.
                if (mListener != null) {
                    String code = mCouponEdit.getText().toString().trim();
                    // The check runs on the trimmed text, so input made only of spaces counts as
                    // empty and shows the error instead of calling onSure.
                    if (StringUtil.isNullOrEmpty(code)) {
                        setErrorInfo("请输入正确的优惠券码");
                        return;
                    }
                    mListener.onSure(code);
                }
            }
        });
        mCouponEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field empties the error text but leaves its visibility unchanged.
                // Typing new text keeps any old error visible.
                if (s.length() <= 0) {
                    mTvError.setText("");
                }
            }
        });
    }

    /**
     * Null or empty input hides the error with INVISIBLE rather than GONE, so its space stays
     * reserved and the layout does not jump.
     */
    public void setErrorInfo(String error) {
    	if(StringUtil.isNullOrEmpty(error)){
    		mTvError.setVisibility(View.INVISIBLE);
    	}else{
    		mTvError.setVisibility(View.VISIBLE);
    		mTvError.setText(error);
    	}
    }

    private void setDialogAttributes() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // The width is the display width minus 40 raw pixels, not dp. On a 1080-pixel-wide display
        // the dialog is 1040 pixels wide.
        layoutParams.width = d.getWidth() - 40;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    public interface OnDialogClickListener {
        void onSure(String code);

        void onCancel();
    }
}
