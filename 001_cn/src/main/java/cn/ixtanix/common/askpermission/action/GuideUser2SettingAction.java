/*
 * Handles denied permissions with a dialog that sends the user to the permission settings page on
 * confirm. Its text comes from get2SettingMessage, which subclasses can override.
 */
package cn.ixtanix.common.askpermission.action;

import android.app.Activity;

import cn.ixtanix.common.askpermission.IPermissionAction;
import cn.ixtanix.common.askpermission.PermissionUtil;
import cn.ixtanix.common.askpermission.RequestSource;
import cn.ixtanix.common.askpermission.dialog.PermissionDialog;
import cn.ixtanix.common.askpermission.dialog.PermissionDialogUtil;
import cn.ixtanix.common.askpermission.setting.SettingPageHelper;

import java.util.List;

/**
 * 友好弹框（引导用户去权限设置）
 */

public class GuideUser2SettingAction implements IPermissionAction {
    /**
     * Forwarded to the dialog; stays false when the no-arg constructor is used.
     */
    protected boolean isForceRequest = false;

    public GuideUser2SettingAction() {
    }

    public GuideUser2SettingAction(boolean isForceRequest) {
        this.isForceRequest = isForceRequest;
    }

    /**
     * Only a confirm listener is given, so no code here runs on cancel; nothing is shown if the
     * source is null or its activity is invalid.
     */
    @Override
    public void onCall(final RequestSource source, List<String> permissions) {
        if (source != null && source.isActivityValid()) {
            final Activity activity = source.getActivity();
            PermissionDialogUtil.showPermissionDialog(activity, get2SettingMessage(permissions), isForceRequest,
                    new PermissionDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(PermissionDialog promptDialog) {
                            promptDialog.dismiss();
                            // The activity is read from the source again at click time; the shown
                            // sources return the activity captured when they were built.
                            SettingPageHelper.toPermissionPage(source.getActivity());
                        }
                    });
        }
    }

    /**
     * Defaults to the full getPermissionMsg text.
     */
    protected CharSequence get2SettingMessage(List<String> permissions) {
        return PermissionUtil.getPermissionMsg(permissions);
    }
}
