package cn.ixtanix.common.askpermission;

/**
 * What a screen asks for, as a permission group.
 */
public enum PermissionType {
    CAMERA(PermissionsGroup.CAMERA),
    LOCATION(PermissionsGroup.LOCATION),
    STORAGE(PermissionsGroup.STORAGE);

    public final String[] permissions;

    PermissionType(String[] permissions) {
        this.permissions = permissions;
    }
}
