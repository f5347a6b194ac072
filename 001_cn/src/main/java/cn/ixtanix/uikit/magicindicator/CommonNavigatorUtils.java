/*
 * Builds a tab strip for a MagicIndicator from an array of title strings and links it to a
 * ViewPager. The adapter creates one clickable title view per string and a single
 * GradientIndicator underline. Once the navigator is set on the indicator, ViewPagerHelper.bind
 * keeps the strip in step with page swipes, while title clicks change the page.
 */
package cn.ixtanix.uikit.magicindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigatorUtils {

    /**
     * 初始化MagicIndicator+ViewPager组合的工具类
     *
     * @param mTitles      tablist里面的字符串数组
     */
    public static void initCommonNavigator(final Context context, final ViewPager mViewPager,
                                           final String[] mTitles, final MagicIndicator magicIndicator) {
        // A null titles array counts as zero titles, so nothing is built. The whole setup is also
        // skipped if the context, pager or indicator is null.
        int len = mTitles != null ? mTitles.length : 0;
        if (len != 0
                && context != null && mViewPager != null && magicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(context);
            // Adjust mode spreads the titles evenly across the navigator's width instead of
            // letting the strip scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mTitles == null ? 0 : mTitles.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    PagerTitleView simplePagerTitleView = new PagerTitleView(context);
                    // index comes from the navigator and runs from 0 to getCount() - 1, so it
                    // stays inside mTitles.
                    simplePagerTitleView.setText(mTitles[index]);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#111111"));
                    simplePagerTitleView.setTextSize(13);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title moves the pager to the same index; the strip then
                            // follows through the binding made below.
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    GradientIndicator indicator = new GradientIndicator(context);
                    indicator.setMode(2);
                    // Sizes are given in dp and converted to pixels for the screen density; for
                    // example, the 30 dp line width becomes 90 px at density 3.0.
                    indicator.setLineHeight(UIUtil.dip2px(context, 9));
                    indicator.setYOffset(UIUtil.dip2px(context, 10));
                    indicator.setLineWidth(UIUtil.dip2px(context, 30));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setPadding(0, UIUtil.dip2px(context, 6), 0, 0);
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // Binding after setNavigator lets the indicator receive the pager's scroll and
            // selection callbacks.
            ViewPagerHelper.bind(magicIndicator, mViewPager);
        }
    }

}
