/*
 * A single tab cell: a centred row with an icon-font glyph followed by a one-line title, both
 * built once in the constructor. Callers restyle the pair through setters that write straight into
 * the two child views. They also attach plain bookkeeping (tab index, list position, anchor type)
 * that TabLayout reads back when it selects or reports a tab.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

public class TabItemView extends LinearLayout {

	private TextView mTitleView; //标题
	private DMIconFontTextView mIconView; //图标

	/**
	 * Initial sizes in dp and colors, read only by initView when the child views are created.
	 */
	private int mTabTitleSize = 14;
	private int mTabIconSize = 14;

	private int mTabTitleColor = Color.BLACK;
	private int mTabIconColor = Color.BLACK;

	/**
	 * Index within the tab row; stays -1 until setPosition is called.
	 */
	private int mPosition = -1;
	private int mListItemPosition;

	private int anchorType;


	public TabItemView(Context context) {
		this(context, null);
	}

	public TabItemView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setHorizontalGravity(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		initView(context);
	}

	private void initView(Context context) {
		//dm iconfont
		mIconView = new DMIconFontTextView(context);
		mIconView.setTextColor(mTabIconColor);
		mIconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTabIconSize);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels, so the icon keeps a 4 px gap to the title whatever the screen
		// density.
		lp.setMargins(0,0,4,0);
		addView(mIconView, lp);

		mTitleView = new TextView(context);
		mTitleView.setFocusable(false);
		mTitleView.setTextColor(mTabTitleColor);
		mTitleView.setGravity(Gravity.CENTER);
		// A single line with an end ellipsis keeps a long title from wrapping inside the tab.
		mTitleView.setLines(1);
		mTitleView.setEllipsize(TextUtils.TruncateAt.END);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTabTitleSize);
		addView(mTitleView);
	}

	/**
	 * A null or empty icon is skipped, so the icon view keeps whatever glyph it already shows and
	 * only the title changes.
	 */
	public void setText(String title, String icon) {
		setTitle(title);
		if (!TextUtils.isEmpty(icon)) {
			setIcon(icon);
		}
	}

	/**
	 * Both values go to the single-argument setTextSize, which Android reads as scaled pixels,
	 * unlike the dp units used at creation.
	 */
	public void setTabSize(int title, int icon) {
		setTitleSize(title);
		setIconSize(icon);
	}

	public void setTabColor(int title, int icon) {
		setTitleColor(title);
		setIconColor(icon);
	}

	/**
	 * Gives title and icon the same color; TabLayout uses this to draw tabs as selected or normal.
	 */
	public void setTextColor(int color) {
		setTitleColor(color);
		setIconColor(color);
	}

	/**
	 * 设置文字
	 */
	public void setTitle(String title) {
		if (null != mTitleView)
			mTitleView.setText(title);
	}


	/**
	 * TabLayout compares this text to find the previously selected tab after the tabs are rebuilt.
	 */
	public String getTitle(){
		String title = "";
		if (null != mTitleView)
			title =  mTitleView.getText().toString();
		return title;
	}

	/**
	 * 设置文字大小
	 */
	public void setTitleSize(int px) {
		if (null != mTitleView)
			mTitleView.setTextSize(px);
	}

	/**
	 * 设置文字颜色
	 * @param color 红色，如 0xFFFF0000
	 */
	public void setTitleColor(int color) {
		if (null != mTitleView)
			mTitleView.setTextColor(color);
	}

	/**
	 * 设置图标
	 * @param icon 图标id
	 */
	public void setIcon(String icon) {
		if (null != mIconView)
			mIconView.setText(icon);
	}

	/**
	 * 设置图标大小
	 */
	public void setIconSize(float px) {
		if (null != mIconView)
			mIconView.setTextSize(px);
	}

	/**
	 * 设置图标颜色
	 * @param color 红色，如 0xFFFF0000
	 */
	public void setIconColor(int color) {
		if (null != mIconView)
			mIconView.setTextColor(color);
	}

	/**
	 * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
	 */
	public void setIconVisible(int isVisible){
		if(null != mIconView)
			mIconView.setVisibility(isVisible);
	}

	/**
	 * Set by TabLayout to the tab's index in sorted order and compared with its selected position.
	 */
	public void setPosition(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}

	/**
	 * 获取当前标签的图标控件，可以在此设置点颜色
	 */
	public DMIconFontTextView getIconView() {
		return mIconView;
	}

	/**
	 * 获取当前标签的文字控件，可以在此设置文字颜色
	 */
	public TextView getTitleView() {
		return mTitleView;
	}

	public int getListItemPosition() {
		return mListItemPosition;
	}

	public void setListItemPosition(int listItemPosition) {
		this.mListItemPosition = listItemPosition;
	}

	public int getAnchorType() {
		return anchorType;
	}

	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}
}
