package cn.ixtanix.typeviewpager;

import android.support.v4.view.ViewPager;

/**
 * * 此接口准备用于分页的指示器。 以下方法可以和ViewPager以及其它PageChangeListeners配合使用 伙伴关系
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定ViewPager
	 * 
	 * @param view
	 *            绑定的ViewPager
	 */
	void setViewPager(ViewPager view);

	/**
	 * 绑定ViewPager，并且指定初始加载的item
	 * 
	 * @param view
	 *            要绑定的ViewPager
	 * @param initialPosition
	 *            初始加载的item
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 设置当前item的索引.
	 * 
	 * @param item
	 *            位置索引
	 */
	void setCurrentItem(int item);

	/**
	 * 设置页面切换的监听
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 通知改用这个indicator的具体数据
	 */
	void notifyDataSetChanged();
}
