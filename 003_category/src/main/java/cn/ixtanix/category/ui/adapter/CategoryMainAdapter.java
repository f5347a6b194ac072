/*
 * Feeds a ViewPager with a fixed list of CategoryListFragment pages, one per position. Each page
 * takes its title from the CategoryName at the same index of the category list.
 */
package cn.ixtanix.category.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixtanix.category.bean.Category;
import cn.ixtanix.category.ui.fragment.CategoryListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 二级页面viewpager适配器
 */
public class CategoryMainAdapter extends FragmentPagerAdapter {

    private List<CategoryListFragment> mFragments = new ArrayList<>();
    private List<Category> mCategoryList = new ArrayList<>();


    public CategoryMainAdapter(FragmentManager fm, List<CategoryListFragment> fragments, List<Category> mCategoryList) {
        super(fm);
        // Both lists are kept by reference and replace the empty initial lists. mCategoryList must
        // be at least as long as fragments, because getPageTitle indexes it by page position.
        mFragments = fragments;
        this.mCategoryList = mCategoryList;
    }

    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategoryList.get(position).CategoryName;
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
