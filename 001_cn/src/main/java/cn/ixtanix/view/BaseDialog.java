/*
 * Builds a reusable confirm dialog with a message and two text buttons, routing their clicks to an
 * OnBaseDialogClickListener. The layout and view lookups happen only in onCreate, which Dialog
 * runs on the first show(). Until then, the content and button setters find null views and change
 * nothing, so callers should show the dialog before configuring it. The buttons do not dismiss the
 * dialog themselves; that is left to the listener.
 */
package cn.ixtanix.view;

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

public class BaseDialog extends Dialog {

    private OnBaseDialogClickListener mListener;
    private Context mContext;
    private TextView tv_no;
    private TextView tv_ok;
    private TextView tv_seat_dialog;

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

        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        tv_seat_dialog = (TextView) findViewById(R.id.tv_seat_dialog);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        registerListener();
        setDialogAttributes();

    }

    /**
     * tv_seat_dialog is assigned only in onCreate, so a call made before the first show() is
     * silently ignored.
     */
    public void setDialogContent(String mContent) {
        if (tv_seat_dialog != null)
            tv_seat_dialog.setText(mContent);
    }

    /**
     * A null or empty label hides the cancel button with GONE, turning the dialog into a
     * single-button one.
     */
    public void setCancel(String mCancel) {
        if (tv_no != null) {
            if (!TextUtils.isEmpty(mCancel)) {
                tv_no.setVisibility(View.VISIBLE);
                tv_no.setText(mCancel);
            } else {
                tv_no.setVisibility(View.GONE);
            }
        }
    }

    public void setOk(String mOk) {
        if (tv_ok != null) {
            if (!TextUtils.isEmpty(mOk)) {
                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText(mOk);
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        }
    }

    private void registerListener() {

        // Clicks are forwarded to mListener as it is at click time, so setOnDialogClickListener
        // can be called before or after show().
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
     * Tapping outside the dialog or pressing back cancels it, and neither of these paths calls the
     * listener.
     */
    private void setDialogAttributes() {

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setOnDialogClickListener(OnBaseDialogClickListener listener) {

        mListener = listener;

    }

    public interface OnBaseDialogClickListener {

        void onCancel();

        void onOk();
    }
}
