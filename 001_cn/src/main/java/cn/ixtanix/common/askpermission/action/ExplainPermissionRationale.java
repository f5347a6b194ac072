/*
 * Shows a dialog that explains why permissions are needed, then lets the pending request continue.
 * Subclasses can change the text through getExplainMessage, or the presentation by overriding
 * showRationale.
 */
package cn.ixtanix.common.askpermission.action;

import android.app.Activity;

import cn.ixtanix.common.askpermission.IRationale;
import cn.ixtanix.common.askpermission.IRequestExecutor;
import cn.ixtanix.common.askpermission.PermissionUtil;
import cn.ixtanix.common.askpermission.RequestSource;
import cn.ixtanix.common.askpermission.dialog.PermissionDialog;
import cn.ixtanix.common.askpermission.dialog.PermissionDialogUtil;

import java.util.List;

/**
 * 友好弹框（授权说明）
 */

public class ExplainPermissionRationale implements IRationale {
    /**
     * Forwarded to the dialog and read by subclasses; stays false when the no-arg constructor is
     * used.
     */
    protected boolean isForceRequest = false;

    public ExplainPermissionRationale() {
    }

    public ExplainPermissionRationale(boolean isForceRequest) {
        this.isForceRequest = isForceRequest;
    }

    /**
     * Confirm and cancel both dismiss the dialog and then run the executor, so the request goes on
     * whichever button is pressed; if the source is null or its activity is invalid, nothing is
     * shown and the executor is not run.
     */
    @Override
    public void showRationale(List<String> permissions, final IRequestExecutor executor, final RequestSource source) {
        // 执行拒绝提示操作
        if (source != null && source.isActivityValid()) {
            Activity activity = source.getActivity();
            PermissionDialogUtil.showPermissionDialog(activity, getExplainMessage(permissions), isForceRequest,
                    new PermissionDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(final PermissionDialog promptDialog) {
                            promptDialog.dismiss();
                            executor.execute();
                        }
                    },
                    new PermissionDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(PermissionDialog dialog) {
                            dialog.dismiss();
                            executor.execute();
                        }
                    });
        }
    }

    /**
     * The default text is the full getPermissionMsg sentence; PermissionUtil overrides it with the
     * prefix plus a tail the caller supplies.
     */
    protected CharSequence getExplainMessage(List<String> permissions) {
        return PermissionUtil.getPermissionMsg(permissions);
    }
}
