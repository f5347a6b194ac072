package com.youku.interaction.utils;

import android.content.Context;

import cn.ixtanix.common.nav.DMNav;

/**
 * Stand-in for the video SDK's web view launcher (its WindVane container is not here): the page
 * opens through the app's own navigation, which shows web addresses in the app's web screen.
 */
public class WebViewUtils {
    public static void launchWindVaneWebView(Context context, String url) {
        DMNav.from(context).toUri(url);
    }
}
