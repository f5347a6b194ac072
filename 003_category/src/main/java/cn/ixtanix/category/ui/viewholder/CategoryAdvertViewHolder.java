/*
 * Binds an advert row in a category list: a title, a subtitle and an auto-playing image banner
 * that opens a page when tapped. The constructor sizes the banner area once from the screen width,
 * and handleView fills the texts and rebuilds the banner on each bind. The bound advert is kept in
 * a field, so the click listener reads whichever advert was bound last. onStart and onStop let the
 * host resume and pause the banner's auto-play.
 */
package cn.ixtanix.category.ui.viewholder;

import android.app.Activity;
import android.graphics.Color;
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
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.category.R;
import cn.ixtanix.category.banner.CategoryImageLoader;
import cn.ixtanix.category.bean.CategoryAdvert;
import cn.ixtanix.category.bean.CategoryDataHolder;
import cn.ixtanix.category.ut.CategoryUTHelper;
import cn.ixtanix.page.UIRouterManager;
import cn.ixtanix.uikit.banner.Banner;
import cn.ixtanix.uikit.banner.Transformer;
import cn.ixtanix.uikit.banner.listener.OnBannerListener;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;

import java.util.List;

public class CategoryAdvertViewHolder extends RecyclerView.ViewHolder {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private LinearLayout mBannerContainer;
    private CategoryUTHelper mCategoryUTHelper;
    private Banner mBanner;
    private CategoryAdvert advert;

    public CategoryAdvertViewHolder(Activity activity, LayoutInflater layoutInflater) {
        // The row is inflated with no parent, so the lines below give it RecyclerView layout
        // params: full width, with height wrapping its content.
        super(layoutInflater.inflate(R.layout.category_list_advert, null));

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        this.mActivity = activity;
        this.mInflater = layoutInflater;
        mCategoryUTHelper = new CategoryUTHelper();
        initView(itemView);

    }

    private void initView(View itemView) {
        mTitleTv = (TextView) itemView.findViewById(R.id.tv_advert_title);
        mSubTitleTv = (TextView) itemView.findViewById(R.id.tv_advert_sub_title);
        mBannerContainer = (LinearLayout) itemView.findViewById(R.id.ll_banner);

        // The banner area keeps a 21:5 ratio over the screen width less 24dp. At 1080px wide and
        // density 3 the width is 1080 - 72 = 1008, and the height is 1008 * 5 / 21 = 240 pixels,
        // with integer division rounding down.
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(DamaiApplication.getInstance());
        int width = displayMetrics.widthPixels - DensityUtil.dip2px(DamaiApplication.getInstance(), 24);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
        layoutParams.height = width * 5 / 21;
        mBannerContainer.setLayoutParams(layoutParams);
    }


    /**
     * A null advert leaves every view as the previous bind set it.
     */
    public void handleView(CategoryDataHolder dataHolder) {
        advert = dataHolder.advert;
        if (advert != null) {
            // An empty or missing title_color falls back to white. Any other value must be a
            // colour string that Color.parseColor accepts, or the bind throws.
            String color = "#ffffff";
            if (!TextUtils.isEmpty(advert.title_color)) {
                color = advert.title_color;
            }

            int textColor = Color.parseColor(color);

            mTitleTv.setText(advert.title);
            mSubTitleTv.setText(advert.sub_title);

            mTitleTv.setTextColor(textColor);
            mSubTitleTv.setTextColor(textColor);


            mBannerContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from stacking a new banner on top of the old
            // one.
            mBannerContainer.removeAllViews();
            if (StringUtil.getListSize(advert.pic)>0){
                mBannerContainer.setVisibility(View.VISIBLE);
                loadAdvertBanner(advert.pic);
            }else{
                mBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    private void loadAdvertBanner(List<String> images) {
        // Each bind replaces mBanner, so onStart and onStop act only on the banner created by the
        // latest bind.
        mBanner = (Banner) mInflater.inflate(R.layout.category_item_banner, null);
        if (mBanner != null) {
            mBannerContainer.addView(mBanner);

            //设置Banner样式
            mBanner.setBannerStyle(0);
            //设置加载图片
            mBanner.setImageLoader(new CategoryImageLoader());
            //设置图片集合
            mBanner.setImages(images);
            //设置动画样式
            mBanner.setBannerAnimation(Transformer.HotRecommand);
            //是否开启自轮播
            mBanner.isAutoPlay(true);
            mBanner.setViewPagerIsScroll(true);
            //设置轮播间隔时间
            mBanner.setDelayTime(1500);
            // The position is ignored: every image reports a click for the bound advert and then
            // routes to that same advert's schema.
            mBanner.setOnBannerListener(new BannerClickListener(mActivity));
            //banner展示
            mBanner.start();
        }
    }


    /**
     * As an inner class it reads the holder's advert field when the click happens, not when the
     * listener is made.
     */
    class BannerClickListener implements OnBannerListener {
        private Activity activity;

        public BannerClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void OnBannerClick(int position) {
            UTHelper.getInstance().reportClick(mCategoryUTHelper.getCategoryAdvertClickBuild(advert));
            UIRouterManager.getInstance().openPage(activity, advert.schema);
        }
    }


    /**
     * Before any bind that had pictures there is no banner, and these lifecycle calls do nothing.
     */
    public void onStart() {
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    public void onStop() {
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }
}
