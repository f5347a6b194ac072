package cn.ixtanix.user.userprofile.ui;

import android.view.View;
import android.widget.TextView;

/** Binding helpers shared by the account pages' views. */
public class BaseUiBiding {
    /** Sets the text of the TextView with the given id under parent, if there is one. */
    public static void setText(View parent, int id, CharSequence text) {
        View view = parent == null ? null : parent.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
