/*
 * Supplies the default desired card width for the common GaiaX item model; parsing is left to the
 * base model. For item-type raw data, the width is an equal share of the screen after margins and
 * gaps, with the column count from a responsive span lookup. Any other data type falls back to the
 * base width.
 */
package com.alibaba.vasecommon.gaiax.common;

import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.vasecommon.gaiax.base.GaiaXBaseModel;
import com.alibaba.vasecommon.gaiax.base.GaiaXRawDataType;
import com.youku.arch.v2.IItem;
import com.youku.gaiax.container.R;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.resource.utils.DimenUtils;
import com.youku.responsive.util.SpanUtil;

@Keep
public class GaiaXCommonModel extends GaiaXBaseModel<IItem, GaiaXCommonPreRender>
        implements GaiaXCommonContract.Model<IItem> {

    @Override
    public void parseModel(IItem data) {
        super.parseModel(data);
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // 默认卡片宽度: (屏幕宽度 - 卡片左右内边距 - 卡片间距) / 卡片跨度
        GaiaXRawDataType dataType = getRawDataType();
        if (dataType == GaiaXRawDataType.ITEM) {
            int margin = getItemMargin();
            int gap = getItemGap();
            int span = getItemSpan(context);
            // Example: with screen 1080, margin 27, gap 18 and span 2, the width is (1080 - 54 -
            // 18) / 2 = 504.
            return (getScreenWidth() - 2 * margin - gap * (span - 1)) / span;
        }
        return super.getDefaultDesireWidth(context);
    }

    protected int getItemMargin() {
        return DimenUtils.getDimensionPixelSize(AppInfoProviderProxy.getApplication(), R.dimen.dim_9);
    }

    protected int getItemGap() {
        return DimenUtils.getDimensionPixelSize(AppInfoProviderProxy.getApplication(), R.dimen.dim_6);
    }

    protected int getItemSpan(Context context) {
        // Unlike the pre-render class, the requested span 2 is passed here directly, not through
        // an overridable method.
        return SpanUtil.getResponsiveSpanByScreenWidthDp(context, 2);
    }
}
