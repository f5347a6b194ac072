// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.utility;

import android.app.Activity;
import android.view.View;

/** The IM pages' system bar: left as the app's theme gives it. */
public class YWTitleViewTool {
    public static void initSystemBarForActivity(View titleView, Activity activity, UserContext userContext) {
    }
}
