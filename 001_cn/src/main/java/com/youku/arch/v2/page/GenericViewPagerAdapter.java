package com.youku.arch.v2.page;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.youku.arch.event.ActivityEventPoster;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager adapter of a page's tabs: one fragment a tab of the dataset the page parses.
 */
public abstract class GenericViewPagerAdapter<T> extends FragmentStatePagerAdapter {

    protected List<T> mDataset = new ArrayList<>();
    protected ActivityEventPoster mInterceptor;

    public GenericViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setInterceptor(ActivityEventPoster interceptor) {
        mInterceptor = interceptor;
    }

    public void setDataset(List<T> dataset) {
        mDataset = dataset != null ? dataset : new ArrayList<T>();
    }

    public List<T> getDataset() {
        return mDataset;
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }
}
