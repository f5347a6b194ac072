package cn.ixtanix.common.askpermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Below Android 6 permissions come with the install: the request only checks them.
 */
class LRequest implements IPermissionRequest {
    private static final IPermissionChecker CHECKER = new StandChecker();

    private final RequestSource mSource;
    private String[] mPermissions = new String[0];
    private IPermissionAction mGranted;
    private IPermissionAction mDenied;

    LRequest(RequestSource source) {
        mSource = source;
    }

    @Override
    public IPermissionRequest permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    @Override
    public IPermissionRequest showRationale(IRationale rationale) {
        return this;
    }

    @Override
    public IPermissionRequest onGranted(IPermissionAction granted) {
        mGranted = granted;
        return this;
    }

    @Override
    public IPermissionRequest onDenied(IPermissionAction denied) {
        mDenied = denied;
        return this;
    }

    @Override
    public void start() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!CHECKER.hasPermission(mSource.getActivity(), permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (mGranted != null) {
                mGranted.onCall(mSource, Arrays.asList(mPermissions));
            }
        } else if (mDenied != null) {
            mDenied.onCall(mSource, denied);
        }
    }
}
