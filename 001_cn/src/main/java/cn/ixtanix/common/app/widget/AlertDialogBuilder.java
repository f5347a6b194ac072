/*
 * Builds and shows an AlertDialog that displays the custom dialog_layout in place of the
 * platform's content. Setters only record values in the holder P and return the builder for
 * chaining; create() applies dialog-level settings, and show() creates and shows the dialog, swaps
 * in the inflated layout, then lets apply() fill the title, messages and buttons from P. Calling
 * create() alone gives a dialog without the custom layout or buttons.
 */
package cn.ixtanix.common.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtanix.R;

public class AlertDialogBuilder {
    /**
     * Texts are read once by apply(), but button listeners are read from P at click time, so
     * setting a listener after show() still takes effect.
     */
    private final AlertParams P;
    /**
     * Theme passed to AlertDialog.Builder; 0, from the one-argument constructor, leaves the
     * platform default.
     */
    private int mTheme;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int theme) {
        mTheme = theme;
        P = new AlertParams();
        P.mContext = context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        P.mTitle = title;
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        P.mMessage = message;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        P.mPositiveButtonText = text;
        P.mPositiveButtonListener = listener;

        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener cancelListener) {
        P.mNegativeButtonText = text;
        P.mNegativeButtonListener = cancelListener;

        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        P.mCancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setOtherMessage(CharSequence message) {
        P.mOtherMessage = message;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        P.mOnCancelListener = onCancelListener;
        return this;
    }

    public AlertDialog create() {
        AlertDialog.Builder b;

        // If the themed constructor throws, the plain one is used and mTheme is ignored.
        try {
            b = new AlertDialog.Builder(P.mContext, mTheme);
        } catch (Exception e) {
            b = new AlertDialog.Builder(P.mContext);
        }

        AlertDialog dialog = b.create();
        // mCancelable starts false, so unless setCancelable(true) is called the back key does not
        // cancel the dialog.
        dialog.setCancelable(P.mCancelable);

        // Touch-outside cancelling is only switched on for cancelable dialogs.
        if (P.mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog.setOnCancelListener(P.mOnCancelListener);
        dialog.setOnDismissListener(P.mOnDismissListener);

        // The key listener is set only when present, while cancel and dismiss listeners are passed
        // through even when null.
        if (P.mOnKeyListener != null) {
            dialog.setOnKeyListener(P.mOnKeyListener);
        }

        return dialog;
    }

    /**
     * Fills the inflated layout from P: the title and other message are made visible only when
     * non-empty, while the message text is set without touching its visibility.
     */
    private void apply(final AlertDialog dialog, View contentView) {
        if (!TextUtils.isEmpty(P.mTitle)) {
            TextView titleText = (TextView) contentView.findViewById(R.id.dialog_title);
            titleText.setText(P.mTitle);
            titleText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(P.mMessage)) {
            TextView messageText = (TextView) contentView.findViewById(R.id.dialog_message);
            messageText.setText(P.mMessage);
        }
        if (!TextUtils.isEmpty(P.mOtherMessage)) {
            TextView messageText = (TextView) contentView.findViewById(R.id.dialog_other_message);
            messageText.setText(P.mOtherMessage);
            messageText.setVisibility(View.VISIBLE);
        }

        // A null or empty label hides its button; buttonCount then decides which dividers stay.
        int buttonCount = 0;
        if (!TextUtils.isEmpty(P.mNegativeButtonText)) {
            buttonCount++;
            Button negButton = (Button) contentView.findViewById(R.id.dialog_negative_button);
            negButton.setText(P.mNegativeButtonText);
            negButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog and BUTTON_NEGATIVE before dismissal; the
                    // isShowing check skips dismiss if the listener already closed it.
                    if (P.mNegativeButtonListener != null && dialog != null) {
                        P.mNegativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            Button negButton = (Button) contentView.findViewById(R.id.dialog_negative_button);
            negButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(P.mPositiveButtonText)) {
            buttonCount++;
            Button posButton = (Button) contentView.findViewById(R.id.dialog_positive_button);
            posButton.setText(P.mPositiveButtonText);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (P.mPositiveButtonListener != null && dialog != null) {
                        P.mPositiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            Button posButton = (Button) contentView.findViewById(R.id.dialog_positive_button);
            posButton.setVisibility(View.GONE);
        }
        // With only a positive label buttonCount is 1, so the negative button and the divider
        // between buttons are hidden; with no labels the whole button panel goes.
        if (buttonCount == 0) {
            View panelDivider = contentView.findViewById(R.id.dialog_panel_divider);
            View buttonPanel = contentView.findViewById(R.id.dialog_button_panel);
            panelDivider.setVisibility(View.INVISIBLE);
            buttonPanel.setVisibility(View.GONE);
        } else if (buttonCount == 1) {
            View buttonDivider = contentView.findViewById(R.id.dialog_button_divider);
            buttonDivider.setVisibility(View.GONE);
        }
    }

    public AlertDialog show() {
        final AlertDialog alertDialog = create();
        try {
            // Must come before setContentView, because an AlertDialog installs its own content
            // when first shown, which would replace the custom layout.
            alertDialog.show();
            View contentView = LayoutInflater.from(P.mContext).inflate(R.layout.dialog_layout, null);
            alertDialog.setContentView(contentView);
            apply(alertDialog, contentView);
        } catch (Throwable t) {
            // Any failure while showing or binding is logged and the dialog is still returned,
            // possibly showing partly filled content.
            Log.w("StackTrace", t);
        }
        return alertDialog;
    }

    /**
     * Holder for the builder's settings; fields start null, and mCancelable false, until set.
     */
    class AlertParams {

        public Context mContext;
        public boolean mCancelable;
        public CharSequence mTitle;
        public CharSequence mOtherMessage;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;

    }

}
