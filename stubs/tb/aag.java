package tb;

import android.content.Context;

/* Stand-in for Alibaba's responsive layout SDK's switch under its shrunk name: whether a responsive
 * layout is on for this context (the config's switch open on a pad screen). */
public class aag {
    public static boolean isSupportResponsiveLayout(Context context) {
        return BaseResponsiveUtil.isSupportResponsiveLayout(context);
    }
}
