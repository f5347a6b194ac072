package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class DisplayUtil {
    public static int dpToPx(Context ctx, float dp) { return Math.round(dp * ctx.getResources().getDisplayMetrics().density); }
    public static int dp2px(Context ctx, float dp) { return dpToPx(ctx, dp); }
}
