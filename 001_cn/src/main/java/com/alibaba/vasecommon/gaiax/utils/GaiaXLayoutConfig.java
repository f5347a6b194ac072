/*
 * Parses a multi-column layout JSON object into sizes and works out the width each column should
 * get. create builds an instance only when the object has a "width" key. The private constructor
 * converts each CSS size string through CssConvert. getDesireWidth then removes margins and gaps
 * and divides by a span, which it may first enlarge for wide screens. It writes its results back
 * into the width and span fields.
 */
package com.alibaba.vasecommon.gaiax.utils;

import android.content.Context;
import android.text.TextUtils;

import app.visly.stretch.a;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.util.UIUtils;
import com.youku.gaiax.module.data.convert.CssConvert;
import com.youku.gaiax.module.data.value.SizeValue;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.responsive.util.ResponsiveUtil;

import java.io.Serializable;

/**
 * @desc GaiaX 多列布局配置项
 */
public class GaiaXLayoutConfig implements Serializable{

    public static final String KEY_LAYOUT = "layout";
    public float width = 0;
    public float height = 0;
    public int span = 1;
    /* 列间距 */
    public float gap = 0;
    public float marginLeft = 0;
    public float marginRight = 0;

    /**
     * Returns null for a null object or one without "width", so callers must null-check; a present
     * but empty width still yields an instance with width 0.
     */
    public static GaiaXLayoutConfig create(JSONObject layout) {
        if (layout != null && layout.containsKey("width")) {
            return new GaiaXLayoutConfig(layout);
        }
        return null;
    }

    private GaiaXLayoutConfig(JSONObject layout) {
        if (layout == null) {
            return;
        }
        String widthString = layout.getString("width");
        if (!TextUtils.isEmpty(widthString)) {
            SizeValue sizeValue = CssConvert.INSTANCE.convertToSizeValue(widthString);
            // For an a.e dimension the parsed value is multiplied by the responsive screen width,
            // so 0.5 on a screen width of 1080 gives 540; any other dimension keeps the converted
            // value.
            if (sizeValue.getDimension() instanceof a.e) {
                width = sizeValue.getValue() * ResponsiveUtil.getResponsiveScreenWidth(AppInfoProviderProxy.getAppContext());
            } else {
                width = sizeValue.getValue();
            }
        }
        String heightString = layout.getString("height");
        if (!TextUtils.isEmpty(heightString)) {
            SizeValue sizeValue = CssConvert.INSTANCE.convertToSizeValue(heightString);
            // Same rule as width, but scaled by the responsive screen height.
            if (sizeValue.getDimension() instanceof a.e) {
                height = sizeValue.getValue() * ResponsiveUtil.getResponsiveScreenHeight(AppInfoProviderProxy.getAppContext());
            } else {
                height = sizeValue.getValue();
            }
        }
        if (layout.containsKey("span")) {
            span = layout.getInteger("span");
        }
        String gapString = layout.getString("columnSpacing");
        if (!TextUtils.isEmpty(gapString)) {
            gap = CssConvert.INSTANCE.convertToSizeValue(gapString).getValue();
        }
        // "gap" is read after "columnSpacing", so when both are present "gap" wins; neither is
        // scaled by screen size.
        String tempGap = layout.getString("gap");
        if (!TextUtils.isEmpty(tempGap)) {
            gap = CssConvert.INSTANCE.convertToSizeValue(tempGap).getValue();
        }
        String tempLeft = layout.getString("marginLeft");
        if (!TextUtils.isEmpty(tempLeft)) {
            marginLeft = CssConvert.INSTANCE.convertToSizeValue(tempLeft).getValue();
        }
        String tempRight = layout.getString("marginRight");
        if (!TextUtils.isEmpty(tempRight)) {
            marginRight = CssConvert.INSTANCE.convertToSizeValue(tempRight).getValue();
        }
    }

    /**
     * Span 0 returns the stored width untouched. Otherwise margins are removed and, when gap is
     * non-zero, the rest is split into span columns with span-1 gaps, clamped at 0; with gap 0 the
     * result is the width minus margins whatever the span. Example: width 1080, margins 24 each,
     * gap 12, span staying 2 gives (1032 - 12) / 2 = 510.
     */
    public float getDesireWidth(Context context) {
        if (span == 0) {
            return width;
        }
        if (span > 1) {
            span = getResponsiveSpanByScreenWidthDp(context, span);
        }
        width = width - marginLeft - marginRight;
        if (gap != 0) {
            width = (width - (span - 1) * gap) / span;
            if (width < 0) {
                width = 0;
            }
        }
        return width;
    }

    /**
     * 计算响应式栅格：屏幕宽度超过 400dp 时，按屏幕宽度等比放大栅格数
     * @param context
     * @param span 原始栅格数
     * @return span
     */
    private int getResponsiveSpanByScreenWidthDp(Context context, int span) {
        // Applies only when responsive layout is supported and the screen is wider than 400dp:
        // each column keeps 400/span dp, so span 2 on an 800dp screen becomes round(800 / 200) =
        // 4; otherwise the span passes through.
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            int widthDp = UIUtils.px2dip(context, ResponsiveUtil.getResponsiveScreenWidth(context));
            if (widthDp > 400) {
                float delta = (float) 400 / span;
                int round = Math.round(widthDp / delta);
                span = round;
            }
        }
        return span;
    }
}
