/*
 * Collects the title, message, button texts and listeners through chained setters into an
 * AlertParams holder, then builds an AlertDialog with a custom layout. create() only builds the
 * platform dialog and applies the cancel settings. show() calls create(), shows the dialog, swaps
 * in the inflated uikit_dialog_custom_alert layout and lets apply() fill that layout from the
 * stored params. The custom views therefore appear only on dialogs obtained through show(), and
 * the setters must be called before it, since the params are read at that moment.
 */
package cn.ixtanix.uikit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

public class AlertDialogCustom {

    /**
     * Holds every value the setters record; it is read by create() and apply().
     */
    private final AlertParams P;
    private int mTheme;

    /**
     * Construct a dialog builder that uses the default alert dialog theme.
     *
     * @param context the parent context
     */
    public AlertDialogCustom(Context context) {
        // Theme 0 is passed on to AlertDialog.Builder, which then resolves the context's default
        // alert dialog theme.
        this(context, 0);
    }

    public AlertDialogCustom(Context context, int theme) {
        mTheme = theme;
        P = new AlertParams();
        P.mContext = context;
    }


    public AlertDialogCustom setTitle(CharSequence title) {
        P.mTitle = title;
        return this;
    }

    /**
     * Takes effect only when a non-empty title is set; the default is true.
     */
    public AlertDialogCustom isShowTitleSeparateLine(boolean isShowTitleSeparateLine) {
        P.mShowTitleSeparateLine = isShowTitleSeparateLine;
        return this;
    }


    public AlertDialogCustom setMessage(CharSequence message) {
        P.mMessage = message;
        return this;
    }


    public AlertDialogCustom setPositiveButton(CharSequence text,
                                               final DialogInterface.OnClickListener listener) {
        P.mPositiveButtonText = text;
        P.mPositiveButtonListener = listener;
        return this;
    }


    public AlertDialogCustom setNegativeButton(CharSequence text,
                                               final DialogInterface.OnClickListener listener) {
        P.mNegativeButtonText = text;
        P.mNegativeButtonListener = listener;
        return this;
    }


    public AlertDialogCustom setCancelable(boolean cancelable) {
        P.mCancelable = cancelable;
        return this;
    }


    /**
     * Adds an extra clickable text line. Its listener receives the tapped view rather than the
     * dialog, and the dialog is dismissed after the listener runs.
     */
    public AlertDialogCustom setOtherMessage(CharSequence message, View.OnClickListener listener) {
        P.mOtherMessage = message;
        P.mOtherMessageButtonListener = listener;
        return this;
    }


    public AlertDialog create() {
        AlertDialog.Builder builder;
        // If building with the theme throws, this falls back to the builder without a theme so
        // that a dialog is still produced.
        try {
            builder = new AlertDialog.Builder(P.mContext, mTheme);
        } catch (Exception e) {
            builder = new AlertDialog.Builder(P.mContext);
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(P.mCancelable);
        // Outside touches cancel the dialog only when it is cancelable; a non-cancelable dialog
        // also ignores the back key.
        if (P.mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(P.mOnCancelListener);
        dialog.setOnDismissListener(P.mOnDismissListener);
        if (P.mOnKeyListener != null) {
            dialog.setOnKeyListener(P.mOnKeyListener);
        }
        return dialog;
    }

    /**
     * Fills the custom layout from the params. Each section is shown only when its text is
     * non-empty (TextUtils.isEmpty treats null and "" as empty) and is set to GONE otherwise, so
     * an unused row takes no space. Every button handler calls its listener, if there is one, and
     * then dismisses the dialog if it is still showing.
     */
    private void apply(final AlertDialog dialog, View decor) {
        TextView contentText = (TextView) decor.findViewById(R.id.tips);
        // 执行文本内容展现
        if (!TextUtils.isEmpty(P.mMessage)) {
            contentText.setText(P.mMessage);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        TextView mOtherMessage = (TextView) decor.findViewById(R.id.mOtherMessage);
        if (!TextUtils.isEmpty(P.mOtherMessage)) {
            mOtherMessage.setVisibility(View.VISIBLE);
            mOtherMessage.setText(P.mOtherMessage);
            mOtherMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (P.mOtherMessageButtonListener != null && dialog != null) {
                        P.mOtherMessageButtonListener.onClick(v);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            mOtherMessage.setVisibility(View.GONE);
        }

        TextView titleText = (TextView) decor.findViewById(R.id.title);
        View viewline = decor.findViewById(R.id.line_title);
        if (!TextUtils.isEmpty(P.mTitle)) {
            //设置标题为粗体
            TextPaint tp = titleText.getPaint();
            tp.setFakeBoldText(true);
            titleText.setText(P.mTitle);
            titleText.setVisibility(View.VISIBLE);
            // When a title is set and the flag is false, the separator line keeps whatever
            // visibility the layout gives it.
            if (P.mShowTitleSeparateLine)
                viewline.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            viewline.setVisibility(View.GONE);
        }

        // These flags record hidden buttons so that the divider between the two buttons can be
        // decided after both are handled.
        boolean isPositiveTextEmpty = false;
        TextView positiveText = (TextView) decor.findViewById(R.id.delete_customer_confirm);
        if (!TextUtils.isEmpty(P.mPositiveButtonText)) {
            positiveText.setVisibility(View.VISIBLE);
            positiveText.setText(P.mPositiveButtonText);
            positiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (P.mPositiveButtonListener != null && dialog != null) {
                        // The listener gets the dialog and BUTTON_POSITIVE before the dialog is
                        // dismissed.
                        P.mPositiveButtonListener.onClick(dialog,
                                AlertDialog.BUTTON_POSITIVE);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            positiveText.setVisibility(View.GONE);
            isPositiveTextEmpty = true;
        }
        boolean isNegativeTextEmpty = false;
        TextView negativeText = (TextView) decor.findViewById(R.id.delete_customer_cancle);
        if (!TextUtils.isEmpty(P.mNegativeButtonText)) {
            negativeText.setText(P.mNegativeButtonText);
            negativeText.setVisibility(View.VISIBLE);
            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (P.mNegativeButtonListener != null && dialog != null) {
                        P.mNegativeButtonListener.onClick(dialog,
                                AlertDialog.BUTTON_NEGATIVE);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            negativeText.setVisibility(View.GONE);
            isNegativeTextEmpty = true;
        }
        View line = decor.findViewById(R.id.uikit_middle_line);
        // The middle divider shows only when both buttons are visible; with one button or none it
        // would sit beside nothing.
        if (!isNegativeTextEmpty && !isPositiveTextEmpty) {
            line.setVisibility(View.VISIBLE);
        } else
            line.setVisibility(View.GONE);
    }


    public AlertDialog show() {
        AlertDialog dialog = create();
        try {
            // The dialog is shown first so that its stock alert content is already installed;
            // setContentView then replaces that content with the inflated layout.
            dialog.show();
            View view = LayoutInflater.from(P.mContext).inflate(R.layout.uikit_dialog_custom_alert, null);
            dialog.setContentView(view);
            apply(dialog, view);
        } catch (Throwable t) {
            // Any failure while showing or filling the layout is only logged. The dialog is
            // returned anyway, possibly without the custom content.
            Log.w("StackTrace", t);
        }
        return dialog;
    }

    /**
     * Plain holder for the builder's settings; text fields left unset stay null and are treated as
     * empty by apply().
     */
    class AlertParams {
        public Context mContext;

        public CharSequence mTitle;

        public boolean mShowTitleSeparateLine = true;

        public CharSequence mMessage;

        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;

        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        public CharSequence mOtherMessage;

        public View.OnClickListener mOtherMessageButtonListener;

        /**
         * Defaults to false, so a dialog is not cancelable unless setCancelable(true) is called.
         */
        public boolean mCancelable;

        public DialogInterface.OnCancelListener mOnCancelListener;

        public DialogInterface.OnDismissListener mOnDismissListener;

        public DialogInterface.OnKeyListener mOnKeyListener;

    }
}
