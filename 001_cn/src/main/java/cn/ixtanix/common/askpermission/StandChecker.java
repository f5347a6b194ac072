/*
 * Implements IPermissionChecker by passing the context and permissions to
 * PermissionUtil.hasPermission.
 */
package cn.ixtanix.common.askpermission;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 自带的权限检测代码。
 */
public class StandChecker implements IPermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        // A null varargs array counts as granted, unlike PermissionUtil.hasPermission(String[]),
        // which returns false for null.
        return permissions != null ? hasPermission(context, Arrays.asList(permissions)) : true;
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        return PermissionUtil.hasPermission(context, permissions);
    }
}
