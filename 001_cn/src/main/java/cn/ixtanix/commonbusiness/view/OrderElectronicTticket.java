/*
 * A centered, non-cancellable dialog for an order's electronic ticket, with a title, a confirm
 * label, a close icon and, when safe is 1, a verification section holding a CommonVerifyTicket and
 * a code field. The five-argument constructor stores safe, title and strBt before initView, which
 * reads them to fill the texts and set section visibility. Close and confirm only forward to the
 * listener's onCancel and onShare. The dialog never dismisses itself and ignores back presses and
 * outside touches, so the listener must dismiss it. setMobile and getEditValidat reach into the
 * embedded views after construction.
 */
package cn.ixtanix.commonbusiness.view;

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

public class OrderElectronicTticket extends Dialog {
    public static interface OnDialogClickListener {
        void onCancel();

        void onShare();
    }

    private Context mContext;
    private OnDialogClickListener mListener;
    private TextView tv_quren;
    private ImageView iv_delete;
    private TextView tv_yan_title;
    private String title;
    private String strBt;
    private int safe;
    private LinearLayout ll_dialog_ticket;
    private LinearLayout ll_yzm_ticket;
    private CommonVerifyTicket verify_code;
    private EditText edit_yanzhenma;

    /**
     * Here safe stays 0 and title and strBt stay null, so the verification section is hidden.
     */
    public OrderElectronicTticket(final Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * Fields must be assigned before initView because it reads them straight away.
     */
    public OrderElectronicTticket(final Context context, final int theme, final int safe, final String title, final
    String strBt) {
        super(context, theme);
        mContext = context;
        this.safe = safe;
        this.title = title;
        this.strBt = strBt;
        initView(context);
    }

    protected OrderElectronicTticket(final Context context, final boolean cancelable,
                                     final OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogAttributes();
    }

    /**
     * Delegates to the embedded view, which masks numbers of seven or more characters.
     */
    public void setMobile(String mobile) {
        verify_code.setVerifyPhone(mobile);
    }

    /**
     * Returns the trimmed text of the code field for the caller to check.
     */
    public String getEditValidat() {
        return edit_yanzhenma.getText().toString().trim();
    }

    private void initView(final Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_electronic_ticket, null);
        setContentView(contentView);
        iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
        tv_quren = (TextView) contentView.findViewById(R.id.tv_quren);
        tv_yan_title = (TextView) contentView.findViewById(R.id.tv_yan_title);
        ll_dialog_ticket = (LinearLayout) contentView.findViewById(R.id.ll_dialog_ticket);
        ll_yzm_ticket = (LinearLayout) contentView.findViewById(R.id.ll_yzm_ticket);
        tv_quren = (TextView) contentView.findViewById(R.id.tv_quren);
        // Looked up on the dialog rather than contentView; this works because setContentView has
        // already attached the layout to the window.
        edit_yanzhenma = (EditText) findViewById(R.id.edit_yanzhenma);
        tv_yan_title.setText(title);
        tv_quren.setText(strBt);
        verify_code = (CommonVerifyTicket) findViewById(R.id.verify_code);
        // Only 0 and 1 are handled: 0 collapses both sections, 1 shows them, and other values keep
        // the layout's own visibility.
        if (safe == 0) {
            ll_dialog_ticket.setVisibility(View.GONE);
            ll_yzm_ticket.setVisibility(View.GONE);
        } else if (safe == 1) {
            ll_dialog_ticket.setVisibility(View.VISIBLE);
            ll_yzm_ticket.setVisibility(View.VISIBLE);
        }
        registerListener(contentView);
    }

    private void registerListener(final View contentView) {
        contentView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // mListener is called without a null check, so setOnDialogClickListener must run
                // before the user can tap.
                mListener.onCancel();
            }
        });

        contentView.findViewById(R.id.tv_quren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                mListener.onShare();
            }
        });

    }

    private void setDialogAttributes() {
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // With both flags off, back presses and outside taps are ignored, leaving the two listener
        // callbacks as the only exits.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setOnDialogClickListener(final OnDialogClickListener listener) {
        mListener = listener;
    }

}
