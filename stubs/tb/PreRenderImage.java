package tb;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.light.IPreRender;

/* Stand-in for the light pre-render SDK's image block under its shrunk name: an image's url or
 * drawable, its box (size, margins, paddings, corners, place in the item) and load state; it draws
 * its drawable into its box. */
public class PreRenderImage implements IPreRender<PreRenderImage> {
    private String url;
    private Drawable drawable;
    private int loadState;
    private int left;
    private int top;
    private int width;
    private int height;
    private int measuredWidth;
    private int measuredHeight;
    private boolean measured;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int roundLeftTopCornerRadius;
    private int roundLeftBottomCornerRadius;
    private int roundRightTopCornerRadius;
    private int roundRightBottomRadius;
    private int visibility = View.VISIBLE;
    private View.OnClickListener onClickListener;
    private String contentDescription;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }


    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getImageDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** 0 not loaded, 1 loading, 2 failed, 3 loaded. */
    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public PreRenderImage setWidth(int width) {
        this.width = width;
        return this;
    }

    public PreRenderImage setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The box takes the given size less nothing: an image fills its box. */
    public void measure() {
        measuredWidth = width;
        measuredHeight = height;
        measured = true;
    }

    public boolean isMeasured() {
        return measured;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /** Places the box at (left, top) of the item, with the given size when one is given. */
    public void layout(int width, int height, int left, int top) {
        if (width > 0) {
            this.measuredWidth = width;
        }
        if (height > 0) {
            this.measuredHeight = height;
        }
        this.left = left + marginLeft;
        this.top = top + marginTop;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return left + measuredWidth;
    }

    public int getBottom() {
        return top + measuredHeight;
    }


    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }


    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }


    public int getRoundLeftTopCornerRadius() {
        return roundLeftTopCornerRadius;
    }

    public int getRoundLeftBottomCornerRadius() {
        return roundLeftBottomCornerRadius;
    }

    public int getRoundRightTopCornerRadius() {
        return roundRightTopCornerRadius;
    }

    public int getRoundRightBottomRadius() {
        return roundRightBottomRadius;
    }

    @Override
    public boolean hitClick(float xPos, float yPos) {
        return visibility == View.VISIBLE && new Rect(left, top, getRight(), getBottom()).contains((int) xPos, (int) yPos);
    }

    @Override
    public PreRenderImage setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }

    @Override
    public int getVisibility() {
        return visibility;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean onClick(float x, float y) {
        if (onClickListener != null && hitClick(x, y)) {
            onClickListener.onClick(null);
            return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null || visibility != View.VISIBLE) {
            return;
        }
        drawable.setBounds(left + paddingLeft, top + paddingTop, getRight() - paddingRight, getBottom() - paddingBottom);
        drawable.draw(canvas);
    }

    @Override
    public void mergeLayer(Canvas canvas) {
        draw(canvas);
    }

    @Override
    public void release() {
        drawable = null;
        loadState = 0;
    }

    @Override
    public String getContentDescription() {
        return contentDescription;
    }

}
