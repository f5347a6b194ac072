/*
 * Common base for the app's fragments; it adds only isRefreshAfterLogin, which starts as false.
 */
package cn.ixtanix.view.fragment;

import android.support.v4.app.Fragment;

/**
 * 所有Fragment的顶级类
 */
public class DamaiSuperFragment extends Fragment {
	protected boolean isRefreshAfterLogin = false; // 是否需要在登录后更新Fragment内容
}
