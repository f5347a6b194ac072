package cn.ixtanix.view;

import android.content.Context;

/**
 * The older screens' name for the picture source dialog (cn.ixtanix.baseview.CustomDialog).
 */
public class CustomDialog extends cn.ixtanix.baseview.CustomDialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
