/*
 * Computes the default desired card width during pre-rendering with the same formula as the common
 * model. Here the screen width is taken from the passed context. Item-type raw data gets an equal
 * share of the screen after margins and gaps; other types use the base width.
 */
package com.alibaba.vasecommon.gaiax.common;

import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.vasecommon.gaiax.base.GaiaXBasePreRender;
import com.alibaba.vasecommon.gaiax.base.GaiaXRawDataType;
import com.youku.arch.v2.core.ItemValue;
import com.youku.gaiax.container.R;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.resource.utils.DimenUtils;
import com.youku.responsive.util.SpanUtil;

@Keep
public class GaiaXCommonPreRender extends GaiaXBasePreRender<ItemValue> {

    @Override
    public float getDefaultDesireWidth(Context context) {
        // 默认卡片宽度: (屏幕宽度 - 卡片左右内边距 - 卡片间距) / 卡片跨度
        GaiaXRawDataType dataType = getRawDataType();
        if (dataType == GaiaXRawDataType.ITEM) {
            int margin = getItemMargin();
            int gap = getItemGap();
            int span = getItemSpan(context);
            // Example: with screen 720, margin 18, gap 12 and span 3, the width is (720 - 36 - 24)
            // / 3 = 220.
            return (getScreenWidth(context) - 2 * margin - gap * (span - 1)) / span;
        }
        return super.getDefaultDesireWidth(context);
    }

    /**
     * This is the requested span handed to the responsive lookup. Subclasses override it to change
     * the column count without rewriting the width formula.
     */
    protected int getResponsiveSpan() {
        return 2;
    }

    protected int getItemMargin() {
        return DimenUtils.getDimensionPixelSize(AppInfoProviderProxy.getApplication(), R.dimen.dim_9);
    }

    protected int getItemGap() {
        return DimenUtils.getDimensionPixelSize(AppInfoProviderProxy.getApplication(), R.dimen.dim_6);
    }

    protected int getItemSpan(Context context) {
        return SpanUtil.getResponsiveSpanByScreenWidthDp(
                context,
                getResponsiveSpan()
        );
    }
}
