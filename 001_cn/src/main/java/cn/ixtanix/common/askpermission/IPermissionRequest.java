package cn.ixtanix.common.askpermission;

/**
 * One permission request: the permissions, what to show and do, then start().
 */
public interface IPermissionRequest {
    IPermissionRequest permission(String... permissions);

    IPermissionRequest showRationale(IRationale rationale);

    IPermissionRequest onGranted(IPermissionAction granted);

    IPermissionRequest onDenied(IPermissionAction denied);

    void start();
}
