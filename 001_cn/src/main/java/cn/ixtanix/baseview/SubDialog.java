package cn.ixtanix.baseview;

import android.content.Context;

/**
 * The newer screens' name for the subscribe dialog: cn.ixtanix.view.SubDialog.
 */
public class SubDialog extends cn.ixtanix.view.SubDialog {

    public SubDialog(Context context, int theme) {
        super(context, theme);
    }
}
