package cn.ixtanix.page;

import android.app.Activity;

import cn.ixtanix.common.nav.DMNav;

/**
 * Opens a page by its url, e.g. damai://V1/MinePage (a UIRouterConstants name) or damai://webview,
 * through DMNav.
 */
public class UIRouterManager {
    private static final UIRouterManager sInstance = new UIRouterManager();

    public static UIRouterManager getInstance() {
        return sInstance;
    }

    public boolean openPage(Activity activity, String url) {
        return DMNav.from(activity).toUri(url);
    }
}
