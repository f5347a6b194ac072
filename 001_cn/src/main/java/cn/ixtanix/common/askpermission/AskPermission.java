package cn.ixtanix.common.askpermission;

import android.app.Activity;

/**
 * Entry to a permission request: AskPermission.with(activity).createRequest().permission(...)...start().
 */
public class AskPermission {

    public static RequestSource with(Activity activity) {
        return new RequestSource.ActivityRequestSource(activity);
    }

    public static RequestSource with(android.support.v4.app.Fragment fragment) {
        return new RequestSource.V4FragmentRequestSource(fragment);
    }
}
