package cn.ixtanix.uikit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's themed dialog: a title, a message and a confirm button, with an optional cancel
 * button. The theme picks the accent colour.
 */
public class DMThemeDialog extends Dialog {

    public enum DMDialogTheme {
        THEME_DEFAULT("#FF2869"), THEME_LOCATION("#FF2869");

        final String accent;

        DMDialogTheme(String accent) {
            this.accent = accent;
        }
    }

    private String mTitle;
    private String mContent;
    private String mConfirmText;
    private DialogInterface.OnClickListener mConfirmListener;
    private boolean mShowCancel;
    private DialogInterface.OnClickListener mCancelListener;
    private DMDialogTheme mTheme = DMDialogTheme.THEME_DEFAULT;

    public DMThemeDialog(Context context) {
        super(context);
    }

    public DMThemeDialog setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public DMThemeDialog setDialogTheme(DMDialogTheme theme) {
        mTheme = theme;
        return this;
    }

    public DMThemeDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public DMThemeDialog setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        mConfirmText = text;
        mConfirmListener = listener;
        return this;
    }

    /** Shows a "取消" button; a tap dismisses the dialog after telling the listener, if any. */
    public DMThemeDialog setCancelButton(boolean show, DialogInterface.OnClickListener listener) {
        mShowCancel = show;
        mCancelListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(12));
        root.addView(text(mTitle, 17, "#111111"));
        root.addView(text(mContent, 14, "#5F6672"));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (mShowCancel) {
            buttons.addView(button("取消", "#9C9CA5", mCancelListener, DialogInterface.BUTTON_NEGATIVE));
        }
        buttons.addView(button(mConfirmText, mTheme.accent, mConfirmListener, DialogInterface.BUTTON_POSITIVE));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView text(String text, int sizeDp, String color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(Color.parseColor(color));
        view.setPadding(0, 0, 0, dp(12));
        return view;
    }

    private TextView button(String text, String color, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = text(text, 15, color);
        button.setPadding(dp(16), dp(8), 0, dp(8));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DMThemeDialog.this, which);
                }
                if (listener == null || which == DialogInterface.BUTTON_NEGATIVE) {
                    dismiss();
                }
            }
        });
        return button;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
