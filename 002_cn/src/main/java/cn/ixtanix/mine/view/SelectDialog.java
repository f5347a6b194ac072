package cn.ixtanix.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixtanix.trade.R;

/**
 * A dialog at the bottom of the screen offering two choices and a cancel button: a tap on a
 * choice tells the listener and closes the dialog; any close tells onDismiss.
 */
public class SelectDialog extends Dialog {

    private final TextView mFirst;
    private final TextView mSecond;
    private OnDialogClickListener mListener;

    public interface OnDialogClickListener {
        void onFirstSel();

        void onSecondSel();

        void onDismiss();
    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        View v = View.inflate(context, R.layout.dialog_select_two, null);
        setContentView(v);
        mFirst = (TextView) v.findViewById(R.id.tv_select_first);
        mSecond = (TextView) v.findViewById(R.id.tv_select_second);
        mFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onFirstSel();
                }
                dismiss();
            }
        });
        mSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onSecondSel();
                }
                dismiss();
            }
        });
        v.findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    public void setDialogData(String first, String second) {
        mFirst.setText(first);
        mSecond.setText(second);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }
}
