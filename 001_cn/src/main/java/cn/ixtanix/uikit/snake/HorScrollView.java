package cn.ixtanix.uikit.snake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling strip of titles: one LinearLayout child holding a TextView per title,
 * each tagged with its ScrollTitleBean. The selected title takes the selected colour and size and,
 * with line type 2, a line under it.
 */
public class HorScrollView extends HorizontalScrollView {

    private final LinearLayout mContainer;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ScrollTitleBean> mTitles = new ArrayList<>();
    private OnClickListener mTitleClickListener;
    private int mNormalColor;
    private int mSelectedColor;
    private int mNormalSize = 16;
    private int mSelectedSize = 16;
    private int mHeight = 44;
    private int mSpace = 12;
    private int mLineType;
    private boolean mAutoSelect = true;
    private int mSelected = -1;

    public HorScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNormalColor = mSelectedColor = 0xFF000000;
        setWillNotDraw(false);
    }

    public void setFontColor(int normalColorRes, int selectedColorRes) {
        mNormalColor = getResources().getColor(normalColorRes);
        mSelectedColor = getResources().getColor(selectedColorRes);
    }

    public void setFontSize(int normalSp, int selectedSp) {
        mNormalSize = normalSp;
        mSelectedSize = selectedSp;
    }

    public void setHeight(int heightDp) {
        mHeight = heightDp;
    }

    public void setSpace(int spaceDp) {
        mSpace = spaceDp;
    }

    public void setLineType(int lineType) {
        mLineType = lineType;
    }

    public void setAutoSelect(boolean autoSelect) {
        mAutoSelect = autoSelect;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        mTitleClickListener = listener;
    }

    public HorScrollView setTitle(List<ScrollTitleBean> titles) {
        mTitles = titles == null ? new ArrayList<ScrollTitleBean>() : titles;
        return this;
    }

    /** Builds one TextView per title and selects the first. */
    public void commit() {
        mContainer.removeAllViews();
        setMinimumHeight(dp(mHeight));
        for (int i = 0; i < mTitles.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(mTitles.get(i).name);
            title.setTag(mTitles.get(i));
            title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(mHeight));
            lp.leftMargin = i == 0 ? 0 : dp(mSpace);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAutoSelect) {
                        selectTitle(index);
                    }
                    if (mTitleClickListener != null) {
                        mTitleClickListener.onClick(v);
                    }
                }
            });
            mContainer.addView(title, lp);
        }
        mSelected = -1;
        selectTitle(0);
    }

    public void selectTitle(int index) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView title = (TextView) mContainer.getChildAt(i);
            boolean selected = i == index;
            title.setTextColor(selected ? mSelectedColor : mNormalColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectedSize : mNormalSize);
        }
        mSelected = index;
        View child = mContainer.getChildAt(index);
        if (child != null) {
            smoothScrollTo(Math.max(0, child.getLeft() - (getWidth() - child.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View child = mContainer.getChildAt(mSelected);
        if (mLineType == 2 && child != null) {
            mLinePaint.setColor(mSelectedColor);
            int left = mContainer.getLeft() + child.getLeft();
            canvas.drawRect(left, getHeight() - dp(2), left + child.getWidth(), getHeight(), mLinePaint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
