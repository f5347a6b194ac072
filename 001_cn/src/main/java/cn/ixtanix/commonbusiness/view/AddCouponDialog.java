/*
 * A centered dialog that asks for a coupon code and reports the user's choice through
 * OnDialogClickListener. Each constructor inflates the layout and wires the buttons at once.
 * Window gravity, width and outside-touch cancelling are applied later, in onCreate, when the
 * dialog is first shown. Submit passes the code to onSure only when a listener is set and the
 * trimmed code is non-empty; otherwise the error line shows. The dialog stays open after onSure,
 * so closing it is up to the listener, and setErrorInfo lets the caller show its own message in
 * the same error line.
 */
package cn.ixtanix.commonbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

public class AddCouponDialog extends Dialog {
    /**
     * Callbacks for the two buttons; onSure receives the code already trimmed and known to be
     * non-empty.
     */
    public static interface OnDialogClickListener {
        void onCancel();

        void onSure(String mCouponCode);
    }

    private Context mContext;
    private EditText mCouponEdit;
    private TextView mTvError;
    private OnDialogClickListener mListener;
    private int type = 0;

    public AddCouponDialog(final Context context) {
        super(context);
        initView(context);
    }

    public AddCouponDialog(final Context context, final int theme) {
        super(context, theme);
        initView(context);
    }

    protected AddCouponDialog(final Context context, final boolean cancelable,
            final OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public void setType(final int type) {
        this.type = type;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogAttributes();
    }

    private void initView(final Context context) {
        mContext = context;
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_coupon, null);
        setContentView(contentView);
        mCouponEdit = (EditText) contentView.findViewById(R.id.edit_coupon);
        // Padding is 5dp on the left and 10dp at the bottom, converted to pixels, with no top or
        // right padding.
        mCouponEdit.setPadding(CommonUtils.dipToPx(context, 5f), 0, 0, CommonUtils.dipToPx(context, 10f));
        mTvError = (TextView) contentView.findViewById(R.id.tv_error);
        registerListener(contentView);
    }

    private void registerListener(final View contentView) {
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Cancel notifies first and then dismisses, so the listener runs while the dialog
                // is still showing.
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
            }
        });

        contentView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // With no listener set the submit button does nothing, not even validation.
                if (mListener != null) {
                    final String code = mCouponEdit.getText().toString().trim();
                    // Trimming first means a code of only spaces counts as empty and shows the
                    // error instead of reaching onSure.
                    if (StringUtil.isNullOrEmpty(code)) {
                        setErrorInfo(TextFormatUtil.getTextFormat(mContext, R.string.data_string_031));
                    } else {
                        mListener.onSure(code);
                    }
                }
            }
        });

        mCouponEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final
                    int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Clearing the field wipes the error text but leaves the error view's visibility
                // as it was.
                if (s.length() <= 0) {
                    mTvError.setText("");
                }
            }
        });

    }

    public void setErrorInfo(final String error) {
        // INVISIBLE rather than GONE keeps the error line's space, so the dialog does not change
        // height as the message comes and goes.
        if (StringUtil.isNullOrEmpty(error)) {
            mTvError.setVisibility(View.INVISIBLE);
        } else {
            mTvError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        }
    }

    private void setDialogAttributes() {
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        if (mContext != null) {
            // Width is the screen width less 51dp, leaving a side margin; for example, on a
            // 1080px-wide screen where 51dp is 153px, the dialog is 927px wide.
            layoutParams.width = DensityUtil.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px
                    (mContext, 51f);
        }
        getWindow().setAttributes(layoutParams);
        // Tapping outside cancels the dialog without calling the listener's onCancel.
        setCanceledOnTouchOutside(true);
    }

    public void setOnDialogClickListener(final OnDialogClickListener listener) {
        mListener = listener;
    }

}
