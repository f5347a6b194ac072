/*
 * Shows a non-cancelable permission dialog with fixed close and confirm labels in one call. When
 * force is true, the cancel area is hidden and only confirm remains.
 */
package cn.ixtanix.common.askpermission.dialog;

import android.content.Context;

public class PermissionDialogUtil {

    public static void showPermissionDialog(Context context ,CharSequence content,boolean force ,final PermissionDialog.OnConfirmClickListener confirmClickListener){
        // Passes a null cancel listener, so the close button dismisses the dialog.
        showPermissionDialog(context,content,force,confirmClickListener,null);
    }

    public static void showPermissionDialog(Context context ,CharSequence content,boolean force ,final PermissionDialog.OnConfirmClickListener confirmClickListener,final PermissionDialog.OnCancelClickListener cancelClickListener){
        try {
            PermissionDialog permissionDialog = new PermissionDialog(context);
            // Back presses and outside touches will not close the dialog.
            permissionDialog.setCancelable(false);
            // hiddenCancleButton(force) must come after setCancelButtonText, because that setter
            // makes the cancel area visible again.
            permissionDialog.setContent(content)
                    .setCancelButtonText("关闭",cancelClickListener)
                    .setConfirmButtonText("去开启",confirmClickListener)
                    .hiddenCancleButton(force)
                    .show();
        } catch (Exception e) {
            // Any exception while building or showing is printed and swallowed, so callers get no
            // signal that nothing was shown.
            e.printStackTrace();
        }
    }
}
