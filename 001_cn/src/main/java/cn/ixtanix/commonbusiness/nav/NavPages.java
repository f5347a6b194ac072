package cn.ixtanix.commonbusiness.nav;

import tb.NavUriPaths;

/**
 * Page names opened through DMNav.
 */
public class NavPages {
    public static final String MESSAGE_CENTER = NavUriPaths.MESSAGE;
}
