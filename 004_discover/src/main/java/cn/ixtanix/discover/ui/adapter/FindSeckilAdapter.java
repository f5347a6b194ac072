/*
 * Pages a ViewPager through a caller-supplied list of prebuilt views, each view serving as its own
 * page key; setFindSecondAdapter swaps in a new list's contents and refreshes the pager.
 */
package cn.ixtanix.discover.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FindSeckilAdapter extends PagerAdapter{
    public List<View> mViewList;


    public FindSeckilAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    /**
     * When the current list has entries it is cleared in place, so a list shared with the caller
     * empties too; a null viewList throws on addAll.
     */
    public void setFindSecondAdapter(List<View> viewList) {
        if (mViewList == null || mViewList.size() == 0) {
            mViewList = new ArrayList<>();
        } else {
            mViewList.clear();
        }
        mViewList.addAll(viewList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mViewList != null ? mViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mViewList.get(position), 0);
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
