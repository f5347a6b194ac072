package cn.ixtanix.common.askpermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission groups and the names the prompts show for them.
 */
public class PermissionsGroup {

    public static final String[] CAMERA = {"android.permission.CAMERA"};

    public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] PHONE = {"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};

    /**
     * One name a group, in the order first met; a permission of no known group is shown as itself.
     */
    public static String[] getPermissionNames(List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = getPermissionName(permission);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    private static String getPermissionName(String permission) {
        if (contains(CAMERA, permission)) {
            return "相机";
        } else if (contains(LOCATION, permission)) {
            return "定位";
        } else if (contains(STORAGE, permission)) {
            return "存储";
        } else if (contains(PHONE, permission)) {
            return "电话";
        }
        return permission;
    }

    private static boolean contains(String[] group, String permission) {
        for (String p : group) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }
}
