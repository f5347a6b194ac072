/*
 * Pager adapter for a banner carousel with two sources of pages. When a banner list has been set
 * through setData, each page is inflated on demand, its image is loaded with Universal Image
 * Loader, and a tap reports the click and jumps through PageManager.bannerJump. Otherwise the
 * pages come from the views passed to the constructor. getCount reports Integer.MAX_VALUE whenever
 * either source has items, and every position is mapped back to a real entry with modulo, so the
 * pager can keep scrolling in one direction.
 */
package cn.ixtanix.sport.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.sport.R;
import cn.ixtanix.sport.bean.SportBannerListBean;
import cn.ixtanix.util.ImageViewUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ViewPager Adapter类
 */
public class SportBannerPagerAdapter extends PagerAdapter {

    /**
     * Ready-made pages, used only while no banner list has been set.
     */
    public List<View> mListViews;
    //八卦区所用资源
    private List<SportBannerListBean.Banner> mBannerList;
    private Context mContext;
    //八卦区图片所用常量
    private DisplayImageOptions imageOptions = null;
    private ImageLoader imageLoader = null;

    public SportBannerPagerAdapter(Context c, List<View> mListViews) {
        mContext = c;
        this.mListViews = mListViews;

        imageOptions = ImageViewUtil.getDeaultImageOptions();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The huge count is not a real page count; positions wrap onto the real entries. With 3
        // banners, position 7 shows banner 7 % 3 = 1.
        if ((mListViews != null && mListViews.size() > 0) || (mBannerList != null && mBannerList.size() > 0)) {
            return Integer.MAX_VALUE;
        } else {
            return 0;
        }
    }

    /**
     * Returns the size of the given list, or 0 when it is null.
     */
    public int isEmpty(List<View> mListViews2) {
        int size = 0;
        if (mListViews2 != null) {
            size = mListViews2.size();
        }
        return size;
    }

    //获取所需八卦区数据
    public void setData(List<SportBannerListBean.Banner> bannerList) {
        // A null list is ignored and the previous list is kept. This method does not notify the
        // pager of the change.
        if (bannerList != null) {
            mBannerList = bannerList;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is keyed by its own View, because instantiateItem returns the view it added.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = null;
        //更新八卦区分类
        if (mBannerList != null && mBannerList.size() > 0) {
            v = LayoutInflater.from(mContext).inflate(R.layout.main_banner_image, container, false);
            ImageView image = (ImageView) v.findViewById(R.id.image);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is computed when the tap happens, using the banner list's size at
                    // that time.
                    final int index = position % mBannerList.size();

                    final SportBannerListBean.Banner banner = mBannerList.get(index);
                    if (banner != null) {
                        int type = banner.getType();
                        // pid stays 0 when the banner's pid is not a number; Long.parseLong also
                        // throws NumberFormatException for null, so a missing pid gives 0 too.
                        long pid = 0;
                        try {
                            pid = Long.parseLong(banner.getPid());
                        } catch (NumberFormatException e) {

                        }
                        String title = banner.getTitle();
                        String url = banner.getUrl();
                        //UT
                        if (type == 2) {
                            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsBannerClickBuild(title, url, index));
                        } else {
                            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getSportsBannerClickBuild(title, banner.getPid(), index));
                        }
                        //跳转
                        PageManager.bannerJump((Activity) mContext, type, pid, title, url);
                    }
                }
            });

            String imageUrl = mBannerList.get(position % mBannerList.size()).getImage();
            // The image URL is set as the view's tag before loading starts.
            image.setTag(imageUrl);
            Log.d("SportsBannerAdapter", "imageUrl = " + imageUrl);
            imageLoader.displayImage(imageUrl, image, imageOptions);
            container.addView(v);
        } else {
            int index = 0;
            // In the fallback branch, position 0 maps to index 0 directly; other positions wrap,
            // so with 3 views position 4 shows view 1.
            if (position != 0) {
                index = position % mListViews.size();
            }
            if (index < mListViews.size()) {
                // The same View instance serves every position that maps to its index. Adding a
                // view that already has a parent throws, and the catch only logs it; the view is
                // still returned.
                try {
                    v = mListViews.get(index);
                    container.addView(v);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        return v;
    }
}
