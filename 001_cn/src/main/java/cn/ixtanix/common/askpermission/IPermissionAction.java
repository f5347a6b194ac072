package cn.ixtanix.common.askpermission;

import java.util.List;

/**
 * What to do with the granted, or the refused, permissions of a request.
 */
public interface IPermissionAction {
    void onCall(RequestSource source, List<String> permissions);
}
