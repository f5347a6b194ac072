/*
 * A horizontal row with an optional image on each side of a title text, used as a custom view
 * inflated from a layout. onFinishInflate binds the three children by position and hides all of
 * them. Each part then stays hidden until setTitle, setLeftImg or setRightImg shows it. onMeasure
 * limits the title's width to what the shown images leave over.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogTagUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;

public class TitleElemView_title extends LinearLayout {

    private String tag() {
        return LogTagUtil.tagOf(this);
    }

    public TitleElemView_title(Context context) {
        super(context);
        constructor();
    }

    public TitleElemView_title(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public TitleElemView_title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    /**
     * Shared by all three constructors. Baseline alignment is turned off so the row does not shift
     * its images and text to line up on a text baseline.
     */
    private void constructor() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBaselineAligned(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by position, so the inflated layout must put the left ImageView at 0,
        // the TextView at 1 and the right ImageView at 2. Any other order makes these casts throw
        // ClassCastException.
        mTextView = (TextView)getChildAt(1);
        mTextView.setVisibility(View.GONE);
        mLeftImgView = (ImageView) getChildAt(0);
        mLeftImgView.setVisibility(View.GONE);
        mRightImgView = (ImageView) getChildAt(2);
        mRightImgView.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact, positive width is split up. With an AT_MOST or UNSPECIFIED width, the
        // title keeps whatever max width it had before.
        int newT = MeasureSpec.getSize(widthMeasureSpec);

        // leave the title only the width not taken by the visible side images
        if (MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec) && newT > 0) {
            int w = 0;
            if (mLeftImgView.getVisibility() == View.VISIBLE) {
                // A spec of 0 is UNSPECIFIED with size 0, so the image reports its natural width.
                // That width plus the margin on the title's side is taken off. Example: an exact
                // width of 600, a left image 48 wide with a right margin of 12, and a right image
                // 48 wide with a left margin of 12 leave 600 - 60 - 60 = 480 for the title.
                mLeftImgView.measure(0, heightMeasureSpec);
                w = mLeftImgView.getMeasuredWidth() + ((MarginLayoutParams)mLeftImgView.getLayoutParams()).rightMargin;
                newT = newT - w;
            }
            if (mRightImgView.getVisibility() == View.VISIBLE) {
                mRightImgView.measure(0, heightMeasureSpec);
                w = mRightImgView.getMeasuredWidth() + ((MarginLayoutParams)mRightImgView.getLayoutParams()).leftMargin;
                newT = newT - w;
            }
            // Set before super.onMeasure so the text is measured against the new limit.
            mTextView.setMaxWidth(newT);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A title that StrUtil does not accept hides the text instead of showing it empty.
     */
    public void setTitle(String title) {
        if (StrUtil.isValidStr(title)) {
            mTextView.setText(title);
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }

    }

    /**
     * selColor is a color-state-list resource id, not a color value, so the text color can change
     * with the view's state.
     */
    public void setTitleColor(int selColor) {
        mTextView.setTextColor(getResources().getColorStateList(selColor));
    }

    /**
     * A resId of -1 hides the left image and sets its gap to 0. Any other id shows the image with
     * titlebar_title_gap as its right margin, and onMeasure subtracts that margin from the title
     * width.
     */
    public void setLeftImg(int resId) {
        MarginLayoutParams lp = (MarginLayoutParams) mLeftImgView.getLayoutParams();
        if(resId != -1){
            mLeftImgView.setImageResource(resId);
            mLeftImgView.setVisibility(View.VISIBLE);
            lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.titlebar_title_gap);
        }else{
            mLeftImgView.setVisibility(View.GONE);
            lp.rightMargin = 0;
        }
    }

    /**
     * Same as setLeftImg but for the right image, with the gap held in the left margin.
     */
    public void setRightImg(int resId) {
        MarginLayoutParams lp = (MarginLayoutParams) mRightImgView.getLayoutParams();
        if(resId != -1){
            mRightImgView.setImageResource(resId);
            mRightImgView.setVisibility(View.VISIBLE);
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.titlebar_title_gap);
        }else{
            mRightImgView.setVisibility(View.GONE);
            lp.leftMargin = 0;
        }
    }

    /**
     * Bound in onFinishInflate. Every other method needs inflation to have finished.
     */
    private TextView mTextView;
    private ImageView mLeftImgView;
    private ImageView mRightImgView;
}
