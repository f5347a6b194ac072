/*
 * Makes a ViewPager appear endless: getCount reports Integer.MAX_VALUE whenever views exist, and
 * each page position is folded back into the fixed view list by modulo in instantiateItem and
 * destroyItem, and into the category list in getPageTitle. Titles come from an optional category
 * list set separately.
 */
package cn.ixtanix.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.model.Categorys;

import java.util.List;

public class MyPagerAdapter2 extends PagerAdapter {

	/**
	 * 界面列表
	 */
	public List<View> mListViews; // 界面列表
	
	public List<Categorys> categorysList;
	

	public MyPagerAdapter2(List<View> mListViews) {
		this.mListViews = mListViews;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Position 0 maps to 0 and any other to position modulo size; e.g. with 3 views, position
		// 7 maps to 1.
		position =position == 0? 0:position%mListViews.size();
		if (position < mListViews.size()) {
			((ViewPager) container).removeView(mListViews.get(position));
		}
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		if(mListViews !=null && mListViews.size()>0){
			return Integer.MAX_VALUE;
		}else{
			return 0;
		}
	}

	/**
	 * Because many positions map to one View, the same view may already be attached when requested
	 * again; it is detached from its parent first and returned as the page key.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		position =position == 0? 0:position%mListViews.size();
		View mView = null;
		if(position < mListViews.size()){
			mView = mListViews.get(position);
			try {
				// addView throws for a view that already has a parent, so the view is first
				// removed from its current parent.
				ViewGroup parent = (ViewGroup)mView.getParent();
				if (parent != null) {
					parent.removeView(mView);
				}
				((ViewPager) container).addView(mView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Returns the list size, or 0 for a null list.
	 */
	public int isEmpty(List<View> l) {
		if (l == null) {
			return 0;
		}
		return l.size();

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

	/**
	 * With categories set, titles repeat by modulo, e.g. 4 categories give position 9 the title at
	 * index 1; otherwise a run of spaces is returned.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		String ss = "                    ";
		if(categorysList != null && categorysList.size()>0){
			ss = categorysList.get(position % categorysList.size()).CategoryName;
		}
		
		Log.i("aa", "ss---->"+ss+"~~");
		return ss;
	}
	
	public void setCategeryTypeList(List<Categorys> list){
		categorysList = list;
	}

}
