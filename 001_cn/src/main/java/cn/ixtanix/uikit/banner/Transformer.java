package cn.ixtanix.uikit.banner;

import android.support.v4.view.ViewPager;

import cn.ixtanix.uikit.banner.transformer.HotRecommandTransformer;

/**
 * The page animations a banner can use.
 */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> HotRecommand = HotRecommandTransformer.class;
}
