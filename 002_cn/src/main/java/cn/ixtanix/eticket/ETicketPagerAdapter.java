/*
 * Pager adapter over views built ahead of time: instantiateItem inserts the position's view at
 * index 0 of the ViewPager and returns it as its key, and destroyItem removes it. Titles come from
 * categorysList by position when that list is set and non-empty, and no pager state is saved or
 * restored.
 */
package cn.ixtanix.eticket;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixtanix.commonbusiness.model.Categorys;
import cn.ixtanix.util.LogUtil;

import java.util.List;

public class ETicketPagerAdapter extends PagerAdapter {

    public List<View> mListViews;
    public List<Categorys> categorysList;

    public ETicketPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {// 销毁position位置的界面
        LogUtil.i("aa", "销毁" + position);
        ((ViewPager) container).removeView(mListViews.get(position));

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return mListViews.size();// 返回页卡的数量
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(mListViews.get(position), 0);

        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Default title of blank spaces when categorysList is null or empty; a non-empty list
        // needs an entry for every position.
        String ss = "                    ";

        if (null != categorysList && categorysList.size() > 0) {
            ss = categorysList.get(position).CategoryName;
        }

        LogUtil.i("aa", "ss---->" + ss + "~~");

        return ss;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no state, and restoreState ignores what it is given.
        return null;
    }

    public void startUpdate(View container) {
    }
}
