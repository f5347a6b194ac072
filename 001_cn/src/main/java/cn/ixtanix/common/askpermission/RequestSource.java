/*
 * Abstracts where a permission request comes from: an activity, a framework fragment or a support
 * fragment. Each source gives the host activity and decides whether a rationale is due.
 * createRequest picks the request type by API level and passes this source along. isActivityValid
 * guards UI work on the host activity.
 */
package cn.ixtanix.common.askpermission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

/**
 * responsible for the activity and the rationale
 */

public abstract class RequestSource {

    /**
     * 创建包装后的请求任务
     */
    public final IPermissionRequest createRequest() {
        // MRequest is used from Android M, when runtime requests exist; LRequest covers older
        // levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new MRequest(this);
        } else {
            return new LRequest(this);
        }
    }

    /**
     * 判断当前Activity是否有效
     */
    public boolean isActivityValid() {
        Activity activity = this.getActivity();
        // A null or finishing activity counts as invalid, and the shown actions then display
        // nothing.
        return !(activity == null || activity.isFinishing());
    }

    /**
     * 获取当前Activity
     */
    @Nullable
    public abstract Activity getActivity();

    /**
     * Returns whether the platform says an explanation should be shown before asking again for
     * this permission.
     */
    public abstract boolean showRationale(String permission);


    public static class ActivityRequestSource extends RequestSource {

        @NonNull
        private final Activity mActivity;

        /**
         * Package-private, so sources are created only from within this package.
         */
        ActivityRequestSource(@NonNull Activity activity) {
            mActivity = activity;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public boolean showRationale(String permission) {
            // ActivityCompat handles API-level differences itself.
            return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
    }


    public static class AppFragmentRequestSource extends RequestSource {
        private Fragment mFragment;
        private Activity mActivity;

        /**
         * The activity is read once here; if the fragment is not attached yet it stays null, and a
         * later attach is not picked up.
         */
        AppFragmentRequestSource(@NonNull Fragment fragment) {
            mFragment = fragment;
            mActivity = fragment.getActivity();
        }

        @Nullable
        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public boolean showRationale(String permission) {
            // Below M there are no runtime prompts, so no rationale is ever due.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return mFragment.shouldShowRequestPermissionRationale(permission);
            } else {
                return false;
            }
        }
    }

    public static class V4FragmentRequestSource extends RequestSource {
        private final android.support.v4.app.Fragment mFragment;
        private final Activity mActivity;

        V4FragmentRequestSource(
                @NonNull android.support.v4.app.Fragment fragment) {
            mFragment = fragment;
            // Captures the activity at construction, with the same null case as
            // AppFragmentRequestSource.
            mActivity = fragment.getActivity();
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public boolean showRationale(String permission) {
            // Same API-level rule as the framework fragment source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return mFragment.shouldShowRequestPermissionRationale(permission);
            } else {
                return false;
            }
        }

    }

}
