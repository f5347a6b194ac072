package cn.ixtanix.common.askpermission;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.ixtanix.common.app.DamaiShareperfence;

/**
 * Asks for a permission group with the prompts of PermissionUtil; tip ends the prompt text.
 */
public class PermissionRequester {

    public static void request(Activity activity, boolean isForceRequest, PermissionType type, String tip, OnGrantListener listener) {
        PermissionUtil.askPermission(activity, isForceRequest, type.permissions, tip, listener);
    }

    public static void request(Fragment fragment, boolean isForceRequest, PermissionType type, String tip, OnGrantListener listener) {
        PermissionUtil.askPermission(fragment, isForceRequest, type.permissions, tip, listener);
    }

    /**
     * Asks only the first time; later calls go on only when the permissions are held.
     */
    public static void requestOnce(Fragment fragment, boolean isForceRequest, PermissionType type, String tip, OnGrantListener listener) {
        if (PermissionUtil.hasPermission(type.permissions)) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        String key = "permission_requested_" + type.name();
        if ("true".equals(DamaiShareperfence.getString(key))) {
            return;
        }
        DamaiShareperfence.putString(key, "true");
        request(fragment, isForceRequest, type, tip, listener);
    }
}
