/*
 * Replaces the go-to-settings dialog with a PermissionPop anchored to the activity's decor view.
 * The pop's click listener opens the permission settings page.
 */
package cn.ixtanix.common.askpermission.action;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import cn.ixtanix.common.askpermission.PermissionPop;
import cn.ixtanix.common.askpermission.RequestSource;
import cn.ixtanix.common.askpermission.setting.SettingPageHelper;

import java.util.List;

/**
 * 友好弹框（引导用户去权限设置）
 */

public class PopGuideUser2SettingAction extends GuideUser2SettingAction {

    @Override
    public void onCall(final RequestSource source, List<String> permissions) {
        if (source != null && source.isActivityValid()) {
            final Activity activity = source.getActivity();
            if (activity == null) {
                return;
            }
            // The pop gets the inverse of isForceRequest; the click uses the activity captured
            // above instead of reading the source again.
            PermissionPop permissionPop = new PermissionPop(activity, get2SettingMessage(permissions), !isForceRequest, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingPageHelper.toPermissionPage(activity);
                }
            });
            Window window = activity.getWindow();
            // With no window or decor view there is no anchor, so the pop is skipped; a failure
            // while showing is printed and swallowed.
            if (window != null && window.getDecorView() != null) {
                try {
                    permissionPop.showAsDropDown(window.getDecorView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
