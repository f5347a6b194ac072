package cn.ixtanix.common.askpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From Android 6 on: permissions not yet held are asked at run time. If the user refused one before,
 * the rationale is shown first. The answer comes back to a headless fragment on the activity.
 */
class MRequest implements IPermissionRequest, IRequestExecutor {
    private static final IPermissionChecker CHECKER = new StandChecker();
    private static final String FRAGMENT_TAG = "cn.ixtanix.askpermission";
    private static final int REQUEST_CODE = 0x2A5;

    private final RequestSource mSource;
    private String[] mPermissions = new String[0];
    private IRationale mRationale;
    private IPermissionAction mGranted;
    private IPermissionAction mDenied;

    MRequest(RequestSource source) {
        mSource = source;
    }

    @Override
    public IPermissionRequest permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    @Override
    public IPermissionRequest showRationale(IRationale rationale) {
        mRationale = rationale;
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
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            callGranted();
            return;
        }
        List<String> rationale = new ArrayList<>();
        for (String permission : denied) {
            if (mSource.showRationale(permission)) {
                rationale.add(permission);
            }
        }
        if (!rationale.isEmpty() && mRationale != null) {
            mRationale.showRationale(rationale, this, mSource);
        } else {
            execute();
        }
    }

    /** Asks the system for the permissions still missing. */
    @Override
    public void execute() {
        Activity activity = mSource.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.mRequest = this;
        List<String> denied = deniedPermissions();
        fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    void onResult() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            callGranted();
        } else if (mDenied != null) {
            mDenied.onCall(mSource, denied);
        }
    }

    private void callGranted() {
        if (mGranted != null) {
            mGranted.onCall(mSource, Arrays.asList(mPermissions));
        }
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!CHECKER.hasPermission(mSource.getActivity(), permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class ResultFragment extends Fragment {
        MRequest mRequest;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && mRequest != null) {
                MRequest request = mRequest;
                mRequest = null;
                request.onResult();
            }
        }
    }
}
