package cn.ixtanix.common.askpermission;

import android.content.Context;

import java.util.List;

public interface IPermissionChecker {
    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(Context context, List<String> permissions);
}
