package tb;

import android.content.Context;

import com.alibaba.responsive.IConfig;
import com.alibaba.responsive.ResponsiveManager;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class BaseSpanUtil {
    /** The columns that a container of this width holds, at the phone's standard width per the given columns. */
    public static float getResponsiveSpanByContainerWidthDp(Context context, float width, int column) {
        IConfig config = ResponsiveManager.getInstance().getConfig();
        if (!BaseResponsiveUtil.isSupportResponsiveLayout(context) || config.getPhoneStandardWidthDp() <= 0) {
            return column;
        }
        return column * width / config.getPhoneStandardWidthDp();
    }

    /** The columns that the screen's width holds, at the phone's standard width per the given columns. */
    public static int getResponsiveSpanByScreenWidthDp(Context context, int column) {
        if (context == null) {
            return column;
        }
        return Math.round(getResponsiveSpanByContainerWidthDp(context,
                context.getResources().getConfiguration().screenWidthDp, column));
    }
}
