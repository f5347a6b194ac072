/*
 * Replaces the rationale dialog with a PermissionPop anchored to the activity's decor view. The
 * pending request runs when the pop's click listener fires.
 */
package cn.ixtanix.common.askpermission.action;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import cn.ixtanix.common.askpermission.IRequestExecutor;
import cn.ixtanix.common.askpermission.PermissionPop;
import cn.ixtanix.common.askpermission.RequestSource;

import java.util.List;

/**
 * 弹出框（授权说明）
 */

public class PopExplainPermissionRationale extends ExplainPermissionRationale {

    @Override
    public void showRationale(List<String> permissions, final IRequestExecutor executor, final RequestSource source) {
        // 执行拒绝提示操作
        if (source != null && source.isActivityValid()) {
            Activity activity = source.getActivity();
            if (activity == null) {
                return;
            }
            // The pop gets the inverse of isForceRequest, while the dialog takes the flag as is;
            // the click only runs the executor and leaves any dismissal to PermissionPop.
            PermissionPop permissionPop = new PermissionPop(activity, getExplainMessage(permissions), !isForceRequest, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executor.execute();
                }
            });
            Window window = activity.getWindow();
            // Without a window or decor view there is no anchor, so nothing is shown and the
            // request does not continue from here.
            if (window != null && window.getDecorView() != null) {
                try {
                    // A failure while showing is printed and swallowed.
                    permissionPop.showAsDropDown(window.getDecorView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
