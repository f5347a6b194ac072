/*
 * Shows a tab strip over a ViewPager, with one page per entry of the cinema_title string array,
 * each page a ScreenDateListFragment built with its index. onCreateView loads titles before
 * initView, because initView sizes the fragment cache from titles, and the adapter's count and
 * page titles read the same array. Pages are created lazily on first request and then cached in
 * fragments.
 */
package cn.ixtanix.movie.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.commonbusiness.view.PagerSlidingTabStrip;
import cn.ixtanix.trade.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

public class CinemaFragment extends BaseFragment {
    View view = null;
    private PagerSlidingTabStrip mSlidingTabStrip;
    private ViewPager mViewPager;
    private ScreenPageAdapter mScreenPageAdapter;
    private ScreenDateListFragment[] fragments;
    private String[] titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.base_sliding_pager, container, false);
        titles = TextFormatUtil.getTextArray(getActivity(), R.array.cinema_title);
        initView(view);
        registerListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("aa", "onresume~~~");
    }

    private void initView(View view) {
        // One slot per title, filled lazily by getItem, so titles must be loaded before this line
        // runs.
        fragments=new ScreenDateListFragment[titles.length];
        mSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_sliding);
        // Text size and padding are given in dp and converted to pixels for the device density.
        mSlidingTabStrip.setTextSize(DensityUtil.dip2px(mActivity, 14));
        mSlidingTabStrip.setTabPaddingLeftRight(DensityUtil.dip2px(mActivity, 10));
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mScreenPageAdapter = new ScreenPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mScreenPageAdapter);
        // The adapter is set before the strip is attached, so the strip can read the page count
        // and titles.
        mSlidingTabStrip.setViewPager(mViewPager);
        mSlidingTabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        mSlidingTabStrip.setFadingEdgeLength(0);
        mSlidingTabStrip.setShouldExpand(true);
        mSlidingTabStrip.notifyDataSetChanged();
    }

    private void registerListener() {

    }

    @Override
    public void dealHeaderClick(int clickType) {

    }

    class ScreenPageAdapter extends FragmentPagerAdapter {

        public ScreenPageAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A null slot gets a new instance built with its position; later calls return the
            // cached instance.
            if(fragments[position]==null){
                fragments[position]=ScreenDateListFragment.newInstance(position);
				return fragments[position];
			}else{
				return fragments[position];
			}
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
