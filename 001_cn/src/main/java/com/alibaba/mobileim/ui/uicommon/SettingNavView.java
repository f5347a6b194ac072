/*
 * Builds one settings row as a vertical LinearLayout: an optional description caption, a top
 * divider, a fixed-height row with a title and optional subtitle on the left and a navigation
 * image, right text and right image on the right, then a bottom divider. The constructor first
 * reads the SettingNavView styleable attributes into fields, then builds the child views from
 * those fields, so the views reflect the XML once construction ends. The public setters update a
 * field and, when the matching child view exists, refresh it and make it visible.
 */
package com.alibaba.mobileim.ui.uicommon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class SettingNavView extends LinearLayout {
	
	//描述Layout相关的属性
	//描述文字
	private String mDescText;
	/**
	 * The initial values on these fields are overwritten in init; the effective defaults are set
	 * there.
	 */
	private int mDescTextColor = Color.BLACK;
	/**
	 * Sizes, margins and heights hold pixels, either converted from dp or sp in init or read
	 * through getDimensionPixelSize.
	 */
	private int mDescTextSize;
	private int mDescTextMarginTop;
	private int mDescTextMarginBottom;
	private int mDescTextMarginLeft;
	private int mDescTextMarginRight;

	//顶部线相关的属性
	private boolean mNeedTopLine;
	private int mTopLineColor = Color.BLACK;
	private int mTopLineHeight;
	private int mTopLineMarginLeft;
	private int mTopLineMarginRight;

	//底部线相关的属性
	private boolean mNeedBottomLine;
	private int mBottomLineColor = Color.BLACK;
	private int mBottomLineHeight;
	private int mBottomLineMarginLeft;
	private int mBottomLineMarginRight;

	//Item背景相关的属性
	private int mItemHeight;
	/**
	 * Null unless the attribute is given; it is passed straight to the row background, so null
	 * leaves the row with no background.
	 */
	private Drawable mItemBackgroundDrawable;
	private int mItemPaddingLeft;
	private int mItemPaddingRight;
	private int mItemPaddingTop;
	private int mItemPaddingBottom;

	//Item右侧导航图片相关的属性
	private Drawable mNavDrawable;
	/**
	 * Holds WRAP_CONTENT unless an attribute gives a pixel size, and is used directly as the
	 * image's layout width.
	 */
	private int mNavDrawableWidth;
	private int mNavDrawableHeight;
	
	
	//设置文字相关的属性
	private String mText;
	private int mTextColor = Color.BLACK;
	private int mTextSize;
	private String mSubText;
	private int mSubTextSize;
	private int mSubTextColor;
	
	//Item右侧文字和图片相关的属性
	private String mRightText;
	private int mRightTextSize;
	private int mRightTextColor;
	private Drawable mRightImageDrawable;
	private int mRightImageWidth;
	private int mRightImageHeight;
	
	/**
	 * Child views are created in initViews; mDescTextView stays null when no description text was
	 * supplied.
	 */
	private View mTopLineView;
	private View mBottomLineView;
	private TextView mDescTextView;
	private ImageView mNavImage;
	private TextView mTextView;
	private TextView mSubTextView;
	private TextView mRightTextView;
	private ImageView mRightImageView;

	public SettingNavView(Context context) {
		this(context, null);
	}

	public SettingNavView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * init must run before initViews because every view is built from the fields init fills.
	 */
	public SettingNavView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
		initViews();
	}

	private void init(Context context, AttributeSet attrs) {
		// From the one-argument constructor attrs is null, so each read below returns its fallback
		// value.
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SettingNavView);

        // Defaults are computed before any attribute is read because they serve as fallbacks; for
        // example 16sp at a scaled density of 2.0 becomes 32 px and 44dp at density 3.0 becomes
        // 132 px.
        mTextSize = sp2px(16);
        mTextColor = Color.BLACK;

        mDescTextColor = Color.GRAY;
        mDescTextSize = sp2px(12);
        mDescTextMarginTop = dp2px(16);
        mDescTextMarginBottom = dp2px(8);
        mDescTextMarginLeft = dp2px(8);
        mDescTextMarginRight = dp2px(8);

        // The subtitle copies the description's size and gray color, and the right text copies
        // that color too.
        mSubTextSize = mDescTextSize;
        mSubTextColor = mDescTextColor;

        mRightTextSize = sp2px(14);
        mRightTextColor = mDescTextColor;

        mBottomLineColor = Color.BLACK;
        mTopLineColor = Color.BLACK;

        // Divider heights default to one raw pixel, not one dp.
        mBottomLineHeight = 1;
        mTopLineHeight = 1;

        mItemHeight = dp2px(44);
        mItemPaddingLeft = dp2px(8);
        mItemPaddingRight = mItemPaddingLeft;

        mRightImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRightImageHeight = mRightImageWidth;

        mNavDrawableWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        mNavDrawableHeight = mNavDrawableWidth;
        
		mDescText = array.getString(R.styleable.SettingNavView_descText);
		// The description color falls back to a gray literal rather than to the field.
		mDescTextColor = array.getColor(R.styleable.SettingNavView_descTextColor, Color.GRAY);
		mDescTextSize = array.getDimensionPixelSize(R.styleable.SettingNavView_descTextSize, mDescTextSize);
		mDescTextMarginTop = array.getDimensionPixelSize(
				R.styleable.SettingNavView_descTextMarginTop, mDescTextMarginTop);
		mDescTextMarginBottom = array.getDimensionPixelSize(
				R.styleable.SettingNavView_descTextMarginBottom, mDescTextMarginBottom);
		mDescTextMarginLeft = array.getDimensionPixelSize(
				R.styleable.SettingNavView_descTextMarginLeft, mDescTextMarginLeft);
		mDescTextMarginRight = array.getDimensionPixelSize(
				R.styleable.SettingNavView_descTextMarginRight, mDescTextMarginRight);
		
		// Both dividers are shown unless the attribute says false.
		mNeedTopLine = array.getBoolean(R.styleable.SettingNavView_needTopLine, true);
		mTopLineColor = array.getColor(R.styleable.SettingNavView_topLineColor, Color.BLACK);
		// Falls back to mBottomLineHeight, which still holds the default of 1 here because the
		// bottom-line attribute is read later.
		mTopLineHeight = array.getDimensionPixelSize(
				R.styleable.SettingNavView_topLineHeight, mBottomLineHeight);
		mTopLineMarginLeft = array.getDimensionPixelSize(
				R.styleable.SettingNavView_topLineMarginLeft, 0);
		mTopLineMarginRight = array.getDimensionPixelSize(
				R.styleable.SettingNavView_topLineMarginRight, 0);
		
		mNeedBottomLine = array.getBoolean(R.styleable.SettingNavView_needBottomLine, true);
		mBottomLineColor = array.getColor(R.styleable.SettingNavView_bottomLineColor, Color.BLACK);
		mBottomLineHeight = array.getDimensionPixelSize(
				R.styleable.SettingNavView_bottomLineHeight, mBottomLineHeight);
		mBottomLineMarginLeft = array.getDimensionPixelSize(
				R.styleable.SettingNavView_bottomLineMarginLeft, 0);
		mBottomLineMarginRight = array.getDimensionPixelSize(
				R.styleable.SettingNavView_bottomLineMarginRight, 0);
		
		mItemHeight = array.getDimensionPixelSize(R.styleable.SettingNavView_itemHeight, mItemHeight);
		mItemBackgroundDrawable = array
				.getDrawable(R.styleable.SettingNavView_itemBackgroundDrawable);
		mItemPaddingLeft = array.getDimensionPixelSize(
				R.styleable.SettingNavView_itemPaddingLeft, mItemPaddingLeft);
		mItemPaddingRight = array.getDimensionPixelSize(
				R.styleable.SettingNavView_itemPaddingRight, mItemPaddingRight);
		mItemPaddingTop = array.getDimensionPixelSize(
				R.styleable.SettingNavView_itemPaddingTop, 0);
		mItemPaddingBottom = array.getDimensionPixelSize(
				R.styleable.SettingNavView_itemPaddingBottom, 0);
		
		// Text attributes that are absent yield null, which the TextView shows as empty.
		mText = array.getString(R.styleable.SettingNavView_settingText);
		mTextColor = array.getColor(R.styleable.SettingNavView_settingTextColor, Color.BLACK);
		mTextSize = array.getDimensionPixelSize(R.styleable.SettingNavView_settingTextSize, mTextSize);
	
		mSubText = array.getString(R.styleable.SettingNavView_subText);
		mSubTextSize = array.getDimensionPixelSize(R.styleable.SettingNavView_subTextSize, mSubTextSize);
		mSubTextColor = array.getColor(R.styleable.SettingNavView_subTextColor, mSubTextColor);

		mRightText = array.getString(R.styleable.SettingNavView_settingRightText);
		mRightTextSize = array.getDimensionPixelSize(R.styleable.SettingNavView_settingRightTextSize, mRightTextSize);
		mRightTextColor = array.getColor(R.styleable.SettingNavView_settingRightTextColor, mRightTextColor);
		mRightImageDrawable = array.getDrawable(R.styleable.SettingNavView_settingRightImageDrawable);
		mRightImageWidth = array.getDimensionPixelSize(R.styleable.SettingNavView_rightImageWidth, mRightImageWidth);
		mRightImageHeight = array.getDimensionPixelSize(R.styleable.SettingNavView_rightImageHeight, mRightImageHeight);
		
		mNavDrawable = array.getDrawable(R.styleable.SettingNavView_navDrawable);
		mNavDrawableWidth = array.getDimensionPixelSize(R.styleable.SettingNavView_navDrawableWidth, mNavDrawableWidth);
		mNavDrawableHeight = array.getDimensionPixelSize(R.styleable.SettingNavView_navDrawableHeight, mNavDrawableHeight);
		
		// All reads must come before recycle, since the array may not be used afterwards.
		array.recycle();
	}

	private void initViews() {
		// Children stack in addView order: description, top line, row, bottom line.
		this.setOrientation(VERTICAL);
		
		// The description view exists only when the text is non-empty, so a later setDescText only
		// changes the field if it was not created here.
		if(!TextUtils.isEmpty(mDescText)){
			//描述部分
			mDescTextView = new TextView(getContext());
			mDescTextView.setText(mDescText);
			mDescTextView.setTextColor(mDescTextColor);
			mDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextSize);
			
			LayoutParams descTextLayoutParams = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
			descTextLayoutParams.topMargin = mDescTextMarginTop;
			descTextLayoutParams.bottomMargin = mDescTextMarginBottom;
			descTextLayoutParams.leftMargin = mDescTextMarginLeft;
			descTextLayoutParams.rightMargin = mDescTextMarginRight;
			addView(mDescTextView, descTextLayoutParams);
		}
		 
		
		//上分割线
		mTopLineView = new View(getContext());
		mTopLineView.setBackgroundColor(mTopLineColor);
		LayoutParams topLineLayoutParams = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				mTopLineHeight);
		topLineLayoutParams.leftMargin = mTopLineMarginLeft;
		topLineLayoutParams.rightMargin = mTopLineMarginRight;
		addView(mTopLineView, topLineLayoutParams);
		// The top line is always added and only its visibility toggled, which lets setNeedTopLine
		// show it later.
		if(mNeedTopLine){
			mTopLineView.setVisibility(VISIBLE);
		}else{
			mTopLineView.setVisibility(GONE);
		}
		
		//Item Layout
		RelativeLayout itemLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
		itemLayout.setBackgroundDrawable(mItemBackgroundDrawable);
		itemLayout.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
		addView(itemLayout, itemLayoutParams);
		
		//文字在Layout左侧
		//主要文字
		mTextView = new TextView(getContext());
		mTextView.setText(mText);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mTextView.setTextColor(mTextColor);
		RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These params are applied to the title's wrapper, so title and subtitle are centered as
		// one vertical block.
		textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		//副文本
		LinearLayout textParentLayout = new LinearLayout(getContext());
		textParentLayout.setOrientation(LinearLayout.VERTICAL);
		textParentLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		textParentLayout.addView(mTextView);
		mSubTextView = new TextView(getContext());
		mSubTextView.setText(mSubText);
		mSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubTextSize);
		mSubTextView.setTextColor(mSubTextColor);
		textParentLayout.addView(mSubTextView);
		itemLayout.addView(textParentLayout, textViewLayoutParams);
		
		// An empty subtitle is hidden so the title centers on its own.
		if(TextUtils.isEmpty(mSubText)){
			mSubTextView.setVisibility(View.GONE);
		}else{
			mSubTextView.setVisibility(View.VISIBLE);
		}
		
		
		//图片在Layout的右侧
		mNavImage = new ImageView(getContext());
		mNavImage.setImageDrawable(mNavDrawable);
		RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(
				mNavDrawableWidth,
				mNavDrawableHeight);
		// The navigation image, right text and right image all align to the parent's right edge,
		// and no rule places them relative to one another.
		imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		itemLayout.addView(mNavImage, imageViewLayoutParams);
		if(mNavDrawable!=null){
			mNavImage.setVisibility(View.VISIBLE);
		}else{
			mNavImage.setVisibility(View.GONE);
		}
		
		//文字和主要图片也在Layout的右侧
		//Layout右侧的文字
		RelativeLayout.LayoutParams rightViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mRightTextView = new TextView(getContext());
		mRightTextView.setText(mRightText);
		mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
		mRightTextView.setTextColor(mRightTextColor);
		if(mRightImageDrawable!=null){
			// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
			// size first; without bounds it would draw nothing.
			mRightImageDrawable.setBounds(0, 0, mRightImageDrawable.getMinimumWidth(), mRightImageDrawable.getMinimumHeight());
			mRightTextView.setCompoundDrawables(null, null, mRightImageDrawable, null);
			mRightTextView.setCompoundDrawablePadding(dp2px(6));
		}
		mRightTextView.setGravity(Gravity.RIGHT);
		
		if(TextUtils.isEmpty(mRightText)){
			mRightTextView.setVisibility(View.GONE);
		}else{
			mRightTextView.setVisibility(View.VISIBLE);
		}
		itemLayout.addView(mRightTextView, rightViewLayoutParams);

		//Layout右侧的图片
		mRightImageView = new ImageView(getContext());
		
		RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(
				mRightImageWidth,
				mRightImageHeight);
		rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Keeps the standalone image 30dp in from the row's right padding edge.
		rightImageParams.rightMargin = dp2px(30);
		itemLayout.addView(mRightImageView, rightImageParams);
		// The drawable is shown as a separate image only when there is no right text; for example,
		// a drawable with right text "On" appears beside the text as a compound drawable, while
		// the same drawable with no text appears in mRightImageView.
		if(mRightImageDrawable==null || !TextUtils.isEmpty(mRightText)){
			mRightImageView.setVisibility(View.GONE);
		}else{
			mRightImageView.setImageDrawable(mRightImageDrawable);
			mRightImageView.setVisibility(View.VISIBLE);
		}
		
		//底部线
		mBottomLineView = new View(getContext());
		mBottomLineView.setBackgroundColor(mBottomLineColor);
		LayoutParams bottomLineLayoutParams = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				mBottomLineHeight);
		bottomLineLayoutParams.leftMargin = mBottomLineMarginLeft;
		bottomLineLayoutParams.rightMargin = mBottomLineMarginRight;
		addView(mBottomLineView, bottomLineLayoutParams);
		if(mNeedBottomLine){
			mBottomLineView.setVisibility(VISIBLE);
		}else{
			mBottomLineView.setVisibility(GONE);
		}
		
	}
	
	/**
	 * Does nothing to the screen when the description view was never created; otherwise it shows
	 * the view even for empty text.
	 */
	public void setDescText(String descText){
		mDescText = descText;
		if(mDescTextView!=null){
			mDescTextView.setText(descText);
			mDescTextView.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Makes the title visible whatever the text, including null or empty.
	 */
	public void setText(String text){
		mText = text;
		if(mTextView!=null){
			mTextView.setText(text);
			mTextView.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Unlike initViews, this shows the subtitle even when subText is empty.
	 */
	public void setSubText(String subText) {
		this.mSubText = subText;
		if(mSubTextView!=null){
			mSubTextView.setText(subText);
			mSubTextView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Shows the right text even when rightText is empty.
	 */
	public void setRightText(String rightText){
		mRightText = rightText;
		if(mRightTextView!=null){
			mRightTextView.setText(rightText);
			mRightTextView.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Chooses by the right text's current visibility: when visible, the drawable joins the text as
	 * a right compound drawable sized to its minimum dimensions; otherwise it goes into the
	 * standalone image view, and the field is left unchanged.
	 */
	public void setRightImageDrawable(Drawable drawable){
		if(mRightTextView!=null && mRightTextView.getVisibility()==VISIBLE){
			mRightImageDrawable = drawable;
			mRightImageDrawable.setBounds(0, 0, mRightImageDrawable.getMinimumWidth(), mRightImageDrawable.getMinimumHeight());
			mRightTextView.setCompoundDrawables(null, null, mRightImageDrawable, null);
			mRightTextView.setVisibility(VISIBLE);
		}else{
			mRightImageView.setImageDrawable(drawable);
			mRightImageView.setVisibility(VISIBLE);
		}
		
	}

	/**
	 * Shows the image view even when drawable is null.
	 */
	public void setNavDrawable(Drawable drawable){
		mNavDrawable = drawable;
		if(mNavImage!=null){
			mNavImage.setImageDrawable(drawable);
			mNavImage.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Toggles visibility only; the line view always exists after construction.
	 */
	public void setNeedTopLine(boolean needTopLine) {
		this.mNeedTopLine = needTopLine;
		if(needTopLine){
			mTopLineView.setVisibility(VISIBLE);
		}else{
			mTopLineView.setVisibility(GONE);
		}
	}
	
	public void setNeedBottomLine(boolean needBottomLine) {
		this.mNeedBottomLine = needBottomLine;
		if(needBottomLine){
			mBottomLineView.setVisibility(VISIBLE);
		}else{
			mBottomLineView.setVisibility(GONE);
		}
	}
	
	/**
	 * The cast truncates, so 30dp at density 1.75 gives 52.5 and becomes 52 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private int sp2px(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
}
