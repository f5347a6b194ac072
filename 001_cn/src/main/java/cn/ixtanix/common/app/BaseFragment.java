/*
 * Base fragment that opens pages through its hosting activity, building the URI from
 * ProtocolManager's page scheme and the given host. Empty hosts are ignored, and unlike the
 * activity version no transition animation is set.
 */
package cn.ixtanix.common.app;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 打开页面
     */
    public void openPage(String host, Bundle extras) {
        if (!TextUtils.isEmpty(host)) {
            // getActivity() is the navigation source, so this must only be called while the
            // fragment is attached.
            DMNav.from(getActivity()).withExtras(extras).toUri(NavUri.scheme(ProtocolManager.SCHEME_PAGE).host(host));
        }
    }

    /**
     * 跳转添加页面返回结果
     */
    public void openPageForResult(String host, Bundle extras, int requestCode) {
        if (!TextUtils.isEmpty(host)) {
            // Adds forResult(requestCode) to the same chain that openPage uses.
            DMNav.from(getActivity()).withExtras(extras).forResult(requestCode).toUri(NavUri.scheme(ProtocolManager.SCHEME_PAGE).host(host));
        }
    }

}
