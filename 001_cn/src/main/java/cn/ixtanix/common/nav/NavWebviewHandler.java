/*
 * Navigation exception handler whose onException returns false for every intent and exception.
 */
package cn.ixtanix.common.nav;

import android.content.Intent;

public class NavWebviewHandler implements DMNav.NavExceptionHandler {

    @Override
    public boolean onException(Intent intent, Exception e) {
        return false;
    }
}
