package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the notice sheet: purchase notes, then warm prompts.
 */
public class ProjectDetailNoticeMainAdapter extends FragmentPagerAdapter {
    private final List<ProjectDetailNoticeFragment> mFragments;

    public ProjectDetailNoticeMainAdapter(FragmentManager fm, List<ProjectDetailNoticeFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
