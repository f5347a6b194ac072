package tb;

import android.content.Context;

import com.alibaba.responsive.widget.size.ResponsiveSizeInfo;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class ItemViewSizeHelper {
    /** The item's size for this screen: the suggestion, at least the minimum; null where the layout is not responsive. */
    public static ResponsiveSizeInfo getItemViewSize(Context context, int position, int suggestWidth, int suggestHeight, int screenWidth,
                                                     int screenHeight, String itemType, ResponsiveSizeInfo info, int minWidth, int minHeight) {
        if (!BaseResponsiveUtil.isSupportResponsiveLayout(context)) {
            return null;
        }
        ResponsiveSizeInfo size = info != null ? info : new ResponsiveSizeInfo();
        size.setScreenWidth(screenWidth);
        size.setScreenHeight(screenHeight);
        size.setSuggestWidth(Math.max(suggestWidth, minWidth));
        size.setSuggestHeight(Math.max(suggestHeight, minHeight));
        return size;
    }
}
