/*
 * Prepares the OGC video card for the yk-homepage template. It declares ITEM as the raw data type
 * and sizes each card as one of two in a row. It also turns the textual "ratio" in the item data
 * into a number, editing the JSON object returned by the parent. The width is cached per instance
 * once it is non-zero.
 */
package com.alibaba.vase.v2.petals.gaiax12060;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.gaiax.base.GaiaXRawDataType;
import com.alibaba.vasecommon.gaiax.base.TemplateInfo;
import com.alibaba.vasecommon.gaiax.common.GaiaXCommonPreRender;
import com.youku.arch.util.UIUtils;
import com.youku.gaiax.container.R;
import com.youku.resource.utils.DimenUtils;
import com.youku.responsive.util.ResponsiveUtil;

@Keep
public class OGCPreRender extends GaiaXCommonPreRender {

    private int desireWidth;

    @Override
    protected GaiaXRawDataType getRawDataType() {
        return GaiaXRawDataType.ITEM;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo temp = new TemplateInfo();
        temp.id = "yk-df-video-ogc-item";
        temp.biz = "yk-homepage";
        return temp;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // Runs again only while the cached value is zero. Measurement uses the page's activity
        // rather than the context argument. Without responsive layout it takes the shorter screen
        // side, which is the portrait width even when started in landscape.
        if (desireWidth == 0) {
            final Activity activity = getPageContext().getActivity();
            final boolean isSupportResponsive = ResponsiveUtil.isSupportResponsiveLayout();
            final int screenWidth = isSupportResponsive ? UIUtils.getScreenRealWidth(activity)
                    : Math.min(UIUtils.getScreenRealWidth(activity), UIUtils.getScreenRealHeight(activity));

            final int padding = DimenUtils.getDimensionPixelSize(activity, R.dimen.dim_9);
            final int margin = DimenUtils.getDimensionPixelSize(activity, R.dimen.dim_6);

            final int cardCount = 2;
            // Two cards share the row. For example, with a 1080 px screen, 27 px padding and 18 px
            // margin, (1080 - 54 - 18) / 2 = 504. Integer division drops any odd pixel.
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
            // Only the exact strings 3:4 and 16:9 are replaced, by 0.75 and about 1.778. Other
            // values, a missing key or an already converted number are left as they are.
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
