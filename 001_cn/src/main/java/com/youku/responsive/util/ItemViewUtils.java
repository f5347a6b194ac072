/*
 * Computes an item's rendered and style sizes through ItemViewSizeHelper, converting between
 * ResponsiveSize and ResponsiveSizeInfo. The shorter overloads fill in defaults and funnel into
 * the ten-argument version. That version copies the template's sizes in, calls the helper and
 * writes its results back.
 */
package com.youku.responsive.util;

import android.content.Context;

import com.alibaba.responsive.widget.size.ResponsiveSizeInfo;
import com.youku.responsive.widget.ResponsiveSize;

import tb.ItemViewSizeHelper;

public class ItemViewUtils {
    public static ResponsiveSize getItemViewSize(Context context, int position, int screenWidth, int screenHeight
    ) {
        // Defaults: suggested width and height 0, no item type, no template.
        return getItemViewSize(context, position, 0, 0, screenWidth, screenHeight, null);
    }

    public static ResponsiveSize getItemViewSize(Context context, int position, int suggestWidth, int suggestHeight, int screenWidth, int screenHeight,
                                                 String itemType) {
        return getItemViewSize(context, position, suggestWidth, suggestHeight, screenWidth, screenHeight, itemType, null);
    }

    public static ResponsiveSize getItemViewSize(Context context, int position, int suggestWidth, int suggestHeight, int screenWidth, int screenHeight,
                                                 String itemType, ResponsiveSize responsiveSize) {
        // Minimum width and height default to -1.
        return getItemViewSize(context, position, suggestWidth, suggestHeight, screenWidth, screenHeight, itemType, responsiveSize, -1, -1);
    }

    /**
     * 根据样式宽高，获取item实际宽高
     */
    public static ResponsiveSize getItemViewSize(Context context, int position, int suggestWidth, int suggestHeight, int screenWidth, int screenHeight,
                                                 String itemType, ResponsiveSize templateInfo,
                                                 int minWidth, int minHeight) {
        ResponsiveSizeInfo templateInfo1 = null;
        // Only the template's four size fields go into the helper's input; a null template passes
        // null.
        if (templateInfo != null) {
            templateInfo1 = new ResponsiveSizeInfo();
            templateInfo1.setScreenWidth(templateInfo.getScreenWidth());
            templateInfo1.setScreenHeight(templateInfo.getScreenHeight());
            templateInfo1.setSuggestWidth(templateInfo.getSuggestWidth());
            templateInfo1.setSuggestHeight(templateInfo.getSuggestHeight());
        }
        ResponsiveSizeInfo responsiveSize = ItemViewSizeHelper.getItemViewSize(context, position, suggestWidth, suggestHeight, screenWidth, screenHeight, itemType, templateInfo1, minWidth, minHeight);
        if (responsiveSize != null) {
            // The caller's template object is updated in place and returned, so a passed-in
            // ResponsiveSize ends up holding the helper's sizes. A fresh object is made only when
            // no template was given.
            ResponsiveSize responsiveSize1 = templateInfo != null ? templateInfo : new ResponsiveSize();
            //布局尺寸(主要用于View实际渲染)
            responsiveSize1.setScreenWidth(responsiveSize.getScreenWidth());
            responsiveSize1.setScreenHeight(responsiveSize.getScreenHeight());
            //样式尺寸(固定比例)
            responsiveSize1.setSuggestWidth(responsiveSize.getSuggestWidth());
            responsiveSize1.setSuggestHeight(responsiveSize.getSuggestHeight());
            return responsiveSize1;
        }
        // When the helper returns null, the template is returned untouched, which is null if none
        // was given.
        return templateInfo;
    }
}
