/*
 * Builds the prompt text for permission requests, and checks and requests runtime permissions. The
 * Context-based hasPermission does the real check. The other hasPermission overloads adapt a
 * single name, an array or the application context to it. The askPermission overloads all lead to
 * the Activity/String[] version, which builds a request through AskPermission. That request uses
 * dialog actions whose messages are getPermissionMsgPrefix followed by a tail the caller supplies.
 */
package cn.ixtanix.common.askpermission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.askpermission.action.ExplainPermissionRationale;
import cn.ixtanix.common.askpermission.action.GuideUser2SettingAction;

import java.util.Arrays;
import java.util.List;

public class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Maps the permissions to display names through PermissionsGroup and joins them with 、 between
     * a fixed lead-in and a fixed tail; for example, names {A, B} give lead-in + "A、B" + tail.
     */
    public static String getPermissionMsg(List<String> permissions) {
        String[] permissionNames = PermissionsGroup.getPermissionNames(permissions);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("需要打开");
        for (String permissionName : permissionNames) {
            stringBuilder.append(permissionName).append("、");
        }
        // Drops the separator appended after the last name, so "A、B、" becomes "A、B".
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append("权限才能获取基础服务～");
        return stringBuilder.toString();
    }

    /**
     * Same join as getPermissionMsg but without the closing tail, so callers can append their own
     * text.
     */
    public static String getPermissionMsgPrefix(List<String> permissions) {
        String[] permissionNames = PermissionsGroup.getPermissionNames(permissions);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("需要打开");
        for (String permissionName : permissionNames) {
            stringBuilder.append(permissionName).append("、");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append("权限");
        return stringBuilder.toString();
    }

    /**
     * Returns false at the first permission that fails either the runtime check or its app-op
     * check; an empty list never enters the loop and yields true.
     */
    public static boolean hasPermission(Context context,List<String> permission){
        // Below Android M permissions are granted at install time, so no check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        AppOpsManager appOpsManager = null;
        for (String perm:permission
             ) {
            int result = PermissionChecker.checkSelfPermission(context, perm);
            if (result == PermissionChecker.PERMISSION_DENIED) {
                return false;
            }
            // A permission can be granted while its app-op is switched off, so the op mode is
            // checked too; the manager is fetched once and reused for the rest of the loop.
            String op = AppOpsManager.permissionToOp(perm);
            if (!TextUtils.isEmpty(op)) {
                if (appOpsManager == null) {
                    appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                }
                // without an AppOpsManager the self-check result decides
                int mode = result;
                // If no manager is available, mode keeps the check result: PERMISSION_GRANTED is
                // 0, equal to MODE_ALLOWED, so it passes, while PERMISSION_DENIED_APP_OP (-2)
                // fails the test below.
                if (appOpsManager != null) {
                    mode = appOpsManager.checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName());
                }
                // MODE_FOREGROUND counts as allowed here, so an op allowed only while the app is
                // in the foreground passes.
                if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_FOREGROUND) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Checks against the application context held by Globals.
     */
    public static boolean hasPermission(List<String> permissions) {
        return hasPermission(Globals.getApplication(), permissions);
    }
    public static boolean hasPermission(String permission) {
        // A null or empty name yields false without any check.
        return (TextUtils.isEmpty(permission) ? false : hasPermission(new String[]{permission}));
    }
    public static boolean hasPermission(String[] permissions) {
        // A null array yields false.
        return (null != permissions ? hasPermission(Arrays.asList(permissions)) : false);
    }

    /**
     * Wraps the single permission in an array; any exception is printed and swallowed, so the
     * caller gets no callback.
     */
    public static void askPermission(Activity activity, boolean isForceRequest, final String permission, final String tipConetntPostfix,final OnGrantListener listener) {
        try {
            askPermission(activity,  isForceRequest,  new String[]{permission},  tipConetntPostfix, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void askPermission(Fragment fragment, boolean isForceRequest, final String permission, final String tipConetntPostfix,final OnGrantListener listener) {
        try {
            askPermission(fragment,  isForceRequest,  new String[]{permission},  tipConetntPostfix, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // boolean isForceRequest  true 弹框不可以消失
    public static void askPermission(Fragment fragment, boolean isForceRequest, final String[] permission, final String tipConetntPostfix, final OnGrantListener listener) {
        try {
            // Only the fragment's current activity is passed on; the fragment itself plays no
            // further part.
            Activity activity = fragment.getActivity();
            askPermission( activity,  isForceRequest,  permission,  tipConetntPostfix, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // boolean isForceRequest  true 弹框不可以消失
    public static void askPermission(Activity activity, boolean isForceRequest, final String[] permission, final String tipConetntPostfix,final OnGrantListener listener) {
        try {
            // The rationale dialog and the denial dialog both get isForceRequest and show
            // getPermissionMsgPrefix for the listed permissions followed by tipConetntPostfix. The
            // listener hears only of a grant. Nothing reaches it on denial, or on an exception,
            // which is printed and swallowed.
            AskPermission.with(activity)
                    .createRequest()

                    .permission(permission)    //要申请的权限

                    .showRationale(new ExplainPermissionRationale(isForceRequest) {
                        @Override
                        protected CharSequence getExplainMessage(List<String> permissionList) {
                            // %1$s%2$s simply joins the two parts; for example, prefix P and tail
                            // T give "PT".
                            return String.format("%1$s%2$s", PermissionUtil.getPermissionMsgPrefix(permissionList), tipConetntPostfix);
                        }
                    })        //权限说明，使用IRationale引导用户授权，接口提供List<String> 已拒绝的权限

                    .onDenied(new GuideUser2SettingAction(isForceRequest) {
                        @Override
                        protected CharSequence get2SettingMessage(List<String> permissionList) {
                            return String.format("%1$s%2$s", PermissionUtil.getPermissionMsgPrefix(permissionList), tipConetntPostfix);
                        }
                    })//权限被拒绝提示，使用IAction提醒用户开启权限并提供List<String> 已拒绝的权限。

                    .onGranted(new IPermissionAction() {
                        @Override
                        public void onCall(RequestSource source, List<String> data) {
                            // The listener is optional; with null, a grant produces no call back
                            // to the caller.
                            if (listener != null) {
                                listener.onGranted();
                            }
                        }
                    })

                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
