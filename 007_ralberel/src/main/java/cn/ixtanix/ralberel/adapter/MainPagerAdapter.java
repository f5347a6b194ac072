/*
 * Serves a list of fragments to a ViewPager. setData swaps the list and refreshes, and the page
 * count stays 0 until a list is set.
 */
package cn.ixtanix.ralberel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixtanix.ralberel.base.BaseFragment;

import java.util.List;

/**首页ViewPager适配器*/
public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> list;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    public void setData(List<BaseFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // Indexes the list directly, so setData must come before paging.
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
