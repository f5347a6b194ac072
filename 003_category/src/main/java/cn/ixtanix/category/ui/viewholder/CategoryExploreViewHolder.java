/*
 * Binds an explore row from the holder's exploreTag: a title, a subtitle, a button-like label and
 * a banner of images. The constructor sizes the banner area once from the screen width, and
 * handleView sets texts, colours and a fresh banner on each bind. Unlike the advert row, this
 * banner has no click listener, cannot be swiped, and is not kept in a field, so nothing outside
 * can pause its auto-play.
 */
package cn.ixtanix.category.ui.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.category.R;
import cn.ixtanix.category.banner.CategoryImageLoader;
import cn.ixtanix.category.bean.CategoryDataHolder;
import cn.ixtanix.category.bean.CategoryExploreTag;
import cn.ixtanix.uikit.banner.Banner;
import cn.ixtanix.uikit.banner.Transformer;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;

import java.util.List;

public class CategoryExploreViewHolder extends RecyclerView.ViewHolder {

    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mExploreTv;
    private LinearLayout mBannerContainer;


    public CategoryExploreViewHolder(LayoutInflater inflater) {
        // The row is inflated without a parent, so it is given explicit full-width, wrap-height
        // RecyclerView params.
        super(inflater.inflate(R.layout.category_list_explorer, null));

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        initView(itemView);

    }

    public void handleView(CategoryDataHolder dataHolder) {
        CategoryExploreTag exploreTag = dataHolder.exploreTag;
        // With no exploreTag the row keeps whatever the previous bind left.
        if (exploreTag != null) {
            mTitleTv.setText(exploreTag.title);
            mSubTitleTv.setText(exploreTag.sub_title);

            // The colors go straight to Color.parseColor, which throws on values it cannot parse.
            // title_color and sub_title_color must hold valid color strings; an empty or missing
            // button_front_color leaves the button's text color and outline as they were.
            mTitleTv.setTextColor(Color.parseColor(exploreTag.title_color));
            mSubTitleTv.setTextColor(Color.parseColor(exploreTag.sub_title_color));

            mExploreTv.setText(exploreTag.button_front);

            // The button's text and its outline share one colour: a 1-pixel rectangle stroke with
            // 4dp corners. The drawable is built fresh on each bind, so rows never share its
            // state.
            if (!TextUtils.isEmpty(exploreTag.button_front_color)) {
                mExploreTv.setTextColor(Color.parseColor(exploreTag.button_front_color));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setStroke(1, Color.parseColor(exploreTag.button_front_color));
                gradientDrawable.setCornerRadius(DensityUtil.dip2px(DamaiApplication.getInstance(), 4));

                mExploreTv.setBackground(gradientDrawable);
            }

            // The old banner is removed only when there are new pictures. With none, the container
            // is hidden and its previous child stays out of sight.
            if (StringUtil.getListSize(dataHolder.exploreTag.pic)>0){
                mBannerContainer.setVisibility(View.VISIBLE);
                mBannerContainer.removeAllViews();
                loadExploreBanner(dataHolder.exploreTag.pic);
            }else{
                mBannerContainer.setVisibility(View.GONE);
            }



        }
    }

    private void initView(View itemView) {
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_tag_title);
        mSubTitleTv = (TextView) itemView.findViewById(R.id.tv_tag_sub_title);
        mExploreTv = (TextView) itemView.findViewById(R.id.tv_tag_explore);
        mBannerContainer = (LinearLayout) itemView.findViewById(R.id.ll_banner);

        // The banner uses the same 21:5 ratio as the advert row. A 720px screen at density 2 gives
        // 720 - 48 = 672 wide, and 672 * 5 / 21 = 160 high.
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(DamaiApplication.getInstance());
        int width = displayMetrics.widthPixels - DensityUtil.dip2px(DamaiApplication.getInstance(), 24);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
        layoutParams.height = width * 5 / 21;
        mBannerContainer.setLayoutParams(layoutParams);
    }

    private void loadExploreBanner(List<String> bannerList) {
        // The banner is inflated from the application context rather than an activity.
        Banner banner = (Banner) LayoutInflater.from(DamaiApplication.getInstance()).
                inflate(R.layout.category_item_banner, null);
        mBannerContainer.addView(banner);
        if (banner != null) {
            //设置Banner样式
            banner.setBannerStyle(0);
            //设置加载图片
            banner.setImageLoader(new CategoryImageLoader());
            //设置图片集合
            banner.setImages(bannerList);
            //设置动画样式
            banner.setBannerAnimation(Transformer.HotRecommand);
            //是否开启自轮播
            banner.isAutoPlay(true);
            // Swiping is off, so images change only through auto-play every 1500 ms.
            banner.setViewPagerIsScroll(false);
            //设置轮播间隔时间
            banner.setDelayTime(1500);
            //banner展示
            banner.start();
        }
    }

}
