package tb;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;

/**
 * Whether a user is signed in (a login key is stored), and sending a screen to the login page with
 * a request code, so it hears back when the login is done.
 */
public class LoginChecker {

    private static LoginChecker sInstance;

    public static synchronized LoginChecker getInstance() {
        if (sInstance == null) {
            sInstance = new LoginChecker();
        }
        return sInstance;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(DamaiShareperfence.getLoginKey());
    }

    public void login(Fragment fragment, Intent intent, int requestCode) {
        String screen = DMNav.resolve(Uri.parse(NavUriPaths.getLoginUri()));
        if (screen == null || fragment.getActivity() == null) {
            return;
        }
        Intent login = new Intent(intent);
        login.setClassName(fragment.getActivity(), screen);
        fragment.startActivityForResult(login, requestCode);
    }
}
