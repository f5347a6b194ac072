package tb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * A plain title-and-message dialog whose buttons may be drawn in a colour of their own.
 */
public class TipDialogBuilder {

    private final AlertDialog.Builder mBuilder;
    private Integer mPositiveColor;
    private Integer mNegativeColor;

    public TipDialogBuilder(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public TipDialogBuilder setTitle(CharSequence title) {
        mBuilder.setTitle(title);
        return this;
    }

    public TipDialogBuilder setMessage(CharSequence message) {
        mBuilder.setMessage(message);
        return this;
    }

    public TipDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(text, listener);
        return this;
    }

    public TipDialogBuilder setColoredNegativeButton(CharSequence text, int color, DialogInterface.OnClickListener listener) {
        mNegativeColor = color;
        return setNegativeButton(text, listener);
    }

    public TipDialogBuilder setPositiveButton(CharSequence text, int color, DialogInterface.OnClickListener listener) {
        mPositiveColor = color;
        mBuilder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialog show() {
        AlertDialog dialog = mBuilder.show();
        color(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mPositiveColor);
        color(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mNegativeColor);
        return dialog;
    }

    private static void color(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }
}
