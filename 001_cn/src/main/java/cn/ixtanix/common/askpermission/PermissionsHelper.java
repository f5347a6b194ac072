/*
 * Gives a static check that every given permission is granted. On Android M and later, a
 * permission that has an app-op also needs that op to be in MODE_ALLOWED. Unlike
 * PermissionUtil.hasPermission, MODE_FOREGROUND counts as not granted here.
 */
package cn.ixtanix.common.askpermission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.ixtanix.common.Globals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionsHelper {

    /**
     * Resolved when the class is first loaded, so Globals.getApplication() must already return the
     * application by then, or class initialization fails.
     */
    private static final Context mContext = Globals.getApplication().getApplicationContext();
    private static final Handler mPermisionCheckHandler = new Handler(Looper.getMainLooper());

    private static Map<Integer, PermissionCallbacks> mCallbacksMap = new
            ConcurrentHashMap<Integer, PermissionCallbacks>();
    private static AtomicInteger mRequestCode = new AtomicInteger(244);

    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * @param perms
     * @return true 全部都有  false 缺少一部分或者全部缺少
     */
    public static boolean hasPermissions(String... perms) {
        // With no arguments the loop never runs and true is returned.
        boolean result = true;
        final Context context = Globals.getApplication().getApplicationContext();
        for (String per : perms) {
            try {
                result = ContextCompat.checkSelfPermission(context, per) == PackageManager.PERMISSION_GRANTED;
                // The app-op check runs only when the runtime check passed; the first permission
                // that fails ends the loop with false.
                if (result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && AppOpsManager.permissionToOp(per) != null) {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService
                            (Context.APP_OPS_SERVICE);
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.permissionToOp(per),
                            android.os.Process.myUid(), context.getPackageName());
                    result = (mode == AppOpsManager.MODE_ALLOWED);
                }
                if (result == false) {
                    return result;
                }
            } catch (Throwable e) {
                Log.e("StackTrace", e.getMessage());
                // On any error the result depends only on the API level: true below M, where
                // install-time grants apply, and false from M on.
                result = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
                return result;
            }

        }
        return result;

    }
}
