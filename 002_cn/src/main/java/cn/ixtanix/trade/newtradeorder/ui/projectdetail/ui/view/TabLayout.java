/*
 * A horizontal tab bar built from a map of titles to list positions: the tabs are sorted, given
 * equal widths, and exactly one is drawn in the selected color with its icon shown. Clicks go
 * first to the registered listener, then update the selection, which recolors the tabs. An alpha
 * value on a 0-255 scale is applied to every text and background color. A static click flag shared
 * by all instances changes how later selections are handled.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ColorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TabLayout extends LinearLayout{

	private OnTabItemClickListener mOnTabItemClickListener;

	private TabItemView mLastSelectTabItem;
	private int mCurrentSelectedPosition;
	/**
	 * Alpha on a 0-255 scale, applied to each text and background color; fully opaque by default.
	 */
	private float mAlpha = 255.0f;
	private int mBackgroundColor = 0xFFFFFFFF;
	private int mSelectedColor =	0xFFFF1268;
	private int mNormalColor = 0xFF222222;

	private String mTabItemIcon;

	/**
	 * Each tab view mapped to its list position; its size also decides whether the bar may become
	 * visible.
	 */
	private Map<TabItemView, Integer> mTabItemMap;

	public TabLayout(Context context) {
		this(context, null);
	}

	public TabLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTabItemMap = new HashMap<TabItemView ,Integer>();
		setHorizontalGravity(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
	}

	/**
	 * The icon is shown only on the tab whose position equals the current selection; the others
	 * keep it invisible so their layout width is unchanged.
	 */
	public void addTabItem(int position, String title, int listItemPosition, int anchorType){
		TabItemView tabItem = new TabItemView(getContext());
		tabItem.setText(title, getResources().getString(R.string.iconfont_dingwei12));
		tabItem.setIconVisible(position == mCurrentSelectedPosition ? VISIBLE : INVISIBLE);
		tabItem.setPosition(position);
		tabItem.setListItemPosition(listItemPosition);
		tabItem.setAnchorType(anchorType);
		// Zero width with weight 1 makes every tab take an equal share of the row.
		LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		tabItem.setLayoutParams(lp);
		tabItem.setOnClickListener(new OnTabClickListener(tabItem, listItemPosition, anchorType));
		mTabItemMap.put(tabItem, listItemPosition);
		this.addView(tabItem);
	}

	/**
	 * Does nothing for a null keyMap. Otherwise the tabs are rebuilt, sorted by list position and
	 * then by title. For example {B=3, A=3, C=1} gives the order C, A, B at positions 0, 1, 2.
	 */
	public void initTabLayout(Map<String, Integer> keyMap, final Map<String, Integer> anchorTypeMap){
		if(keyMap!=null){
			this.removeAllViews();
			mTabItemMap.clear();
			List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(keyMap.entrySet());
			Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
				public int compare(Map.Entry<String, Integer> o1,
								   Map.Entry<String, Integer> o2) {
					int flag =o1.getValue().compareTo(o2.getValue());
					if(flag==0) flag =o1.getKey().compareTo(o2.getKey());
					return flag;
				};
			});	
			for(int i = 0 ; i < list.size(); i++){
				Map.Entry<String, Integer> en =list.get(i);
				// anchorTypeMap needs an entry for every key, because its Integer is unboxed to an
				// int.
				addTabItem(i, en.getKey(),en.getValue(),anchorTypeMap.get(en.getKey()));
			}
			updateLastSelectTabItem();
		}
		
	}
	
	
	/**
	 * When an earlier selection exists, the tab with the same non-empty title is taken as the new
	 * selection and reported to the listener. That call requires a listener to be set. The tabs
	 * are recolored in every case.
	 */
	private void updateLastSelectTabItem() {
		// 选中的项和滑动的项保持一致
		if(mTabItemMap.size()>0 && mLastSelectTabItem!=null) {
			Set<TabItemView> tabItems =  mTabItemMap.keySet();
			for(TabItemView tabItem: tabItems) {
				if(!TextUtils.isEmpty(tabItem.getTitle()) && tabItem.getTitle().equals(mLastSelectTabItem.getTitle())) {
					mLastSelectTabItem = tabItem;
					mCurrentSelectedPosition = mLastSelectTabItem.getPosition();
					mOnTabItemClickListener.onTabItemClick(mLastSelectTabItem, mLastSelectTabItem.getListItemPosition(), mLastSelectTabItem.getAnchorType());
				}
			}
		}
		setTabItemContentColor();
	}


	/**
	 * Set to true after a click and shared across all instances; from then on setSelectPosition
	 * recolors even when the position is unchanged.
	 */
	public static boolean isClickEvent = false;


	public void setSelectPosition(int position) {
		Log.i("TabLayout","mCurrentSelectedPosition = " + mCurrentSelectedPosition);
		// A negative position is treated as 0.
		position = position < 0 ? 0 :position;
		if(mCurrentSelectedPosition != position || isClickEvent) {
			mCurrentSelectedPosition = position;
			setTabItemContentColor();
		}
	}
	
	/**
	 * The position must be a valid child index, otherwise getChildAt returns null and the call
	 * fails.
	 */
	public int getCurrentPositionType(int position){
		TabItemView itemView = (TabItemView) this.getChildAt(position);
		return itemView.getAnchorType();
	}
	
	@Override
	public void setAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
		super.setAlpha(alpha);
		setTabAlpha(alpha);
	}


	/**
	 * For example, alpha 0.4 gives 102. An alpha of exactly 0 hides the bar instead of recoloring
	 * it.
	 */
	public void setTabAlpha(float alpha) {
		mAlpha = alpha * 255;
		if (mAlpha == 0) {
			setVisibility(GONE);
		} else {
			setTabItemContentColor();
		}
	}

	public void setBgColor(int color) {
		mBackgroundColor = color;
		setBackgroundColor(ColorUtil.setAlphaComponent(mAlpha, mBackgroundColor));
	}

	public void setTabItemContentColor() {
		Log.i("TabLayout","setSelectPosition = " + mCurrentSelectedPosition);
		// Positions 0 and 1 both resolve to the first child here, so a selection of 1 moves the
		// highlight to child 0 in this branch. The loop below uses the raw position instead.
		int temPosition = mCurrentSelectedPosition <= 1 ? 0 : mCurrentSelectedPosition;
		TabItemView curTabItem = (TabItemView) this.getChildAt(temPosition);
		if(mLastSelectTabItem != null && curTabItem != null && mLastSelectTabItem != curTabItem ) {
			mLastSelectTabItem.setTextColor(ColorUtil.setAlphaComponent(mAlpha, mNormalColor));
			mLastSelectTabItem.setIconVisible(GONE);
			curTabItem.setTextColor(ColorUtil.setAlphaComponent(mAlpha, mSelectedColor));
			curTabItem.setIconVisible(VISIBLE);
			mLastSelectTabItem = curTabItem;
		} else {
				// Reached when there is no tracked tab, no child at the resolved index, or the
				// same tab. Every child is recolored, and only the selected one shows its icon.
				for (int i = 0; i < this.getChildCount(); i++) {
					TabItemView item = (TabItemView) this.getChildAt(i);
					item.setTextColor(ColorUtil.setAlphaComponent(mAlpha, i == mCurrentSelectedPosition ? mSelectedColor : mNormalColor));
					item.setIconVisible(i == mCurrentSelectedPosition ? VISIBLE : INVISIBLE);
				}
		}
	}

	public int getSelectedColor() {
		return mSelectedColor;
	}

	public void setSelectedColor(int selectedColor) {
		mSelectedColor = selectedColor;
	}

	public int getNormalColor() {
		return mNormalColor;
	}

	public void setNormalColor(int normalColor) {
		mNormalColor = normalColor;
	}

	public String getTabItemIcon() {
		return mTabItemIcon;
	}

	public void setTabItemIcon(String tabItemIcon) {
		mTabItemIcon = tabItemIcon;
	}

	public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener){
		this.mOnTabItemClickListener = onTabItemClickListener;
	}

	public int getCurrentTabItemPosition(){
		return mCurrentSelectedPosition;
	}

	@Override
	public void setVisibility(int visibility) {
		// With zero or one tab the bar is always hidden, whatever visibility is requested.
		if(mTabItemMap.size()<=1){
			super.setVisibility(GONE);
		}else{
			super.setVisibility(visibility);
		}
	}

	class OnTabClickListener implements OnClickListener {
		private TabItemView item;
		private int listIndex;
		private int anchorType;

		public OnTabClickListener(TabItemView item, int listIndex, int anchorType){
			this.item = item;
			this.listIndex = listIndex;
			this.anchorType = anchorType;
		}

		@Override
		public void onClick(View v) {
			if(item!=null){
				// The listener is notified before the selection changes, so during the callback
				// getCurrentTabItemPosition still returns the old position.
				mOnTabItemClickListener.onTabItemClick(item, listIndex, anchorType);
				int position = item.getPosition();
				setSelectPosition(position);
				// Clicking the first tab hides the whole bar, which is subject to the single-tab
				// rule in setVisibility.
				if(position == 0) {
					setVisibility(GONE);
				}
				TabLayout.isClickEvent = true;
			}

		}
	}

	public interface OnTabItemClickListener{
		void onTabItemClick(TabItemView tabItem, int listItemPosition, int anchorType);
	}

}
