package cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity.OrderListFragment;

/**
 * The order list's pages: one fragment a tab title.
 */
public class OrderListPageAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;
    private final OrderListFragment[] mFragments;

    public OrderListPageAdapter(FragmentActivity activity, String[] titles, OrderListFragment[] fragments) {
        super(activity.getSupportFragmentManager());
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
