/*
 * Prepares the PGC video card for the yk-homepage template. It declares ITEM as the raw data type,
 * sizes each card as one of two in a row, and rewrites the textual "ratio" in the item data as a
 * number. The computed width is held in a static field, so every pre-render of this class reads
 * the same value.
 */
package com.alibaba.vase.v2.petals.gaiax12061;

import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.gaiax.base.GaiaXRawDataType;
import com.alibaba.vasecommon.gaiax.base.TemplateInfo;
import com.alibaba.vasecommon.gaiax.common.GaiaXCommonPreRender;
import com.youku.arch.util.UIUtils;
import com.youku.gaiax.container.R;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.resource.utils.DimenUtils;
import com.youku.responsive.util.ResponsiveUtil;

@Keep
public class PGCPreRender extends GaiaXCommonPreRender {

    /**
     * Static, so every instance shares it for the life of the process. Whichever call first
     * computes a non-zero width fixes it for later calls, unless responsive layout is
     * supported, in which case it is recomputed on every call.
     */
    private static int desireWidth;

    @Override
    protected GaiaXRawDataType getRawDataType() {
        return GaiaXRawDataType.ITEM;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo temp = new TemplateInfo();
        temp.id = "yk-df-video-pgc-item";
        temp.biz = "yk-homepage";
        return temp;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // isSupportResponsiveLayout is asked again on the next line to choose the measure. The
        // responsive case uses the real width of the passed context on each call. Otherwise the
        // shorter of width and height is taken, which gives the portrait width.
        if (desireWidth == 0 || ResponsiveUtil.isSupportResponsiveLayout()) {
            final boolean isSupportResponsive = ResponsiveUtil.isSupportResponsiveLayout();
            final int screenWidth = isSupportResponsive ? UIUtils.getScreenRealWidth(context)
                    : Math.min(UIUtils.getScreenRealWidth(context), UIUtils.getScreenRealHeight(context));

            // Padding and margin are resolved against the application, so only the screen size
            // depends on the context passed in.
            final int padding = DimenUtils.getDimensionPixelSize(AppInfoProviderProxy.getApplication(), R.dimen.dim_9);
            final int margin = DimenUtils.getDimensionPixelSize(AppInfoProviderProxy.getApplication(), R.dimen.dim_6);

            final int cardCount = 2;
            // Two cards per row, with outer padding on both sides and one margin between them. For
            // example, (1080 - 2 * 27 - 1 * 18) / 2 = 504. Integer division truncates.
            desireWidth = (screenWidth - (2 * padding) - ((cardCount - 1) * margin)) / 2;
        }
        return desireWidth;
    }

    @Override
    public JSONObject getDesireRawJson() {
        JSONObject jsonObject = super.getDesireRawJson();
        final JSONObject itemValue = jsonObject.getJSONObject("data");
        if (itemValue != null) {
            String ratio = itemValue.getString("ratio");
            // Only the exact strings 3:4 and 16:9 become 0.75 and 16/9 (about 1.778). Any other
            // value, a missing "data" object or an already numeric ratio passes through untouched.
            if ("3:4".equals(ratio)) {
                itemValue.put("ratio", 0.75F);
            } else if ("16:9".equals(ratio)) {
                itemValue.put("ratio", 16f/9f);
            }
        }

        return jsonObject;
    }

    @Override
    protected boolean isNeedPreLoadTemplate() {
        return true;
    }
}
