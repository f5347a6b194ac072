package cn.ixtanix.fragment;

/**
 * The old fragments' base, by the name they use in their own package: the same job as
 * cn.ixtanix.base.BaseFragment (mActivity, progress dialog, toasts).
 */
public class BaseFragment extends cn.ixtanix.base.BaseFragment {
}
