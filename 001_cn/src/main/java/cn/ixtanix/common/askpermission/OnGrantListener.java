package cn.ixtanix.common.askpermission;

/**
 * Told when every asked permission is held.
 */
public interface OnGrantListener {
    void onGranted();
}
