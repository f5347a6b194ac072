package cn.ixtanix.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.common.image.DMImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in a grid with rounded corners: one picture fills a wide cell, four sit two
 * by two, any other count three a row. Tapping a picture marks the layout's tag with its position
 * and tells the listener, which gets the layout.
 */
public class NineGridlayout extends ViewGroup {

    /** One picture of the grid. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private static final int MAX_COUNT = 9;

    private final List<Image> mImages = new ArrayList<>();
    private int mRadius;
    private int mGap;
    private int mTotalWidth;
    private View.OnClickListener mListener;

    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radius in px. */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    /** Space between pictures in px. */
    public void setGap(int gap) {
        mGap = gap;
    }

    /** The grid's width in px. */
    public void setTotalWidth(int totalWidth) {
        mTotalWidth = totalWidth;
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void updateImages(List<Image> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images.subList(0, Math.min(images.size(), MAX_COUNT)));
        }
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mImages.size(); i++) {
            RoundImageView image = new RoundImageView(getContext());
            image.setType(RoundImageView.TYPE_ROUND);
            image.setBorderRadius((int) (mRadius / density));
            image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        setTag(position);
                        mListener.onClick(NineGridlayout.this);
                    }
                }
            });
            DMImageLoader.instance().with(getContext()).load(mImages.get(i).getUrl()).into(image);
            addView(image);
        }
        requestLayout();
    }

    private int columns() {
        int count = mImages.size();
        return count == 1 ? 1 : (count == 2 || count == 4 ? 2 : 3);
    }

    private int cellSize(int width) {
        int columns = columns();
        return (width - mGap * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mTotalWidth > 0 ? mTotalWidth : MeasureSpec.getSize(widthMeasureSpec);
        int count = mImages.size();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int cellHeight = count == 1 ? cell * 2 / 3 : cell;
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cellHeight + (rows - 1) * mGap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columns) * (child.getMeasuredWidth() + mGap);
            int top = (i / columns) * (child.getMeasuredHeight() + mGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
