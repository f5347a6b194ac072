/*
 * Drives a ViewPager that looks endless: getCount reports Integer.MAX_VALUE whenever banners or
 * preset views exist, and each position is folded back onto the data by modulo. Banner data set
 * through setData takes precedence, inflating a fresh image page per position whose click jumps to
 * the banner's target. Without banners, the preset views in mListViews are reused. Category names
 * set separately supply page titles by the same modulo rule.
 */
package cn.ixtanix.commonbusiness.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.model.Categorys;
import cn.ixtanix.commonbusiness.model.IndexBanner;
import cn.ixtanix.page.PageManager;

import java.util.List;

/**
 * 滑动图片的适配器
 */
public class MyPagerAdapter2 extends PagerAdapter {

    /**
     * 界面列表
     */
    public List<View> mListViews;

    private List<IndexBanner> indexBannerList;  //最上层滑动的图片数据
    public List<Categorys> categorysList;

    public MyPagerAdapter2(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are removed by identity, matching isViewFromObject, which compares the page with
        // the object instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    /**
     * 得到item的总数
     *
     * @return Count
     */
    @Override
    public int getCount() {
        // With three banners, position 7 shows banner 7 % 3 = 1; an adapter with neither list
        // filled reports 0 pages.
        return ((mListViews != null && mListViews.size() > 0)
                || (indexBannerList != null && indexBannerList.size() > 0)) ? Integer.MAX_VALUE : 0;
    }


    /**
     * 返回列表的大小，列表为空时返回0
     *
     * @param list 界面列表
     * @return 列表大小
     */
    public int  isEmpty(List<View> list){
        return list==null?0:list.size();
    }
    public void setData(List<IndexBanner> indexBannerList) {
        // A null argument is ignored, so the previous banners stay in place.
        if (indexBannerList != null) {
            this.indexBannerList = indexBannerList;
        }
    }

    /**
     * 初始化position位置的界面
     *
     * @param container viewPager
     * @param position  viewPager位置
     * @return Object
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View mView = null;
        if (indexBannerList != null && indexBannerList.size() > 0) {
            mView = View.inflate(container.getContext(), R.layout.main_banner_image, null);
            final ImageView image = (ImageView) mView.findViewById(R.id.image);
            // The click recomputes the index from the current banner list. The container's context
            // must be an Activity for the cast.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position % indexBannerList.size();
                    IndexBanner mainImageModel = indexBannerList.get(pos);
                    PageManager.bannerJump((Activity) container.getContext(),
                            mainImageModel.ProjType, mainImageModel.ProjectID, mainImageModel.Name, mainImageModel.Url);
                }
            });

            String imageUrl = indexBannerList.get(position % indexBannerList.size()).Pic;
            image.setTag(imageUrl);
            DMImageLoader.instance().load(imageUrl)
                    .placeholder(R.drawable.damai_imagebg)
                    .error(R.drawable.damai_imagebg)
                    .into(image);
            container.addView(mView);
        } else {
            int index = 0;
            // Several positions map to the same preset view, and ViewGroup.addView throws
            // IllegalStateException if that view is still attached. The catch swallows that, and
            // the view is returned anyway.
            if (position != 0) {
                index = position % mListViews.size();
            }
            if (index < mListViews.size()) {
                try {
                    mView = mListViews.get(index);
                    container.addView(mView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The blank string is the title when there are no categories. position wraps around
        // categorysList by modulo, as for the pages.
        String ss = "                    ";
        if (categorysList != null && categorysList.size() > 0) {
            ss = categorysList.get(position % categorysList.size()).CategoryName;
        }
        LogUtil.i("aa", "ss---->" + ss + "~~");
        return ss;
    }

    public void setCategeryTypeList(List<Categorys> categorysList) {
        this.categorysList = categorysList;

    }

}
