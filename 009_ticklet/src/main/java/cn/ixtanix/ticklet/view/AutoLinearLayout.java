/*
 * Lays out children as a wrapping flow of rows and works out every child's position during
 * measuring, not during layout. onMeasure sets maxWidth from the width spec, pre-measures each
 * child against it and groups the children into rows. In single-line mode it removes the overflow
 * children from the group instead. calcPosition then aligns each row horizontally and each child
 * vertically within its row, and stores the resulting Rect on the child as a view tag. onLayout
 * only reads those tags, so it depends on a measure pass having run first.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.member.R;

import java.util.ArrayList;

public class AutoLinearLayout extends ViewGroup {

    /**
     * Both gaps default to 4dp converted to pixels and are used as pixels throughout; the setters
     * below store their argument unchanged.
     */
    private int hMargin = DensityUtil.dip2px(Globals.getApplication(),4);
    private int vMargin = DensityUtil.dip2px(Globals.getApplication(),4);
    private int maxWidth;
    /**
     * Widens only the laid-out rect; the next child's left edge still advances by measured width
     * plus hMargin alone.
     */
    private int italicSub = 0;//额外加到每个子view右边界的宽度
    private Gravity gravity = Gravity.LEFT;
    /**
     * Once one child overflows in single-line mode, that child and every later child are removed,
     * even if a later one would fit.
     */
    boolean isSingleLine = false;

    private ChildGravity childGravity = ChildGravity.BOTTOM;

    public enum Gravity {

        LEFT(0), RIGHT(10), CENTER(20);

        public int index;

        Gravity(int index) {
            this.index = index;
        }

    }

    public enum ChildGravity {

        TOP(1), BOTTOM(11), CENTER(21);

        public int index;

        ChildGravity(int index) {
            this.index = index;
        }

    }

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGravity(Gravity g) {
        // Any value other than the three constants, including null, leaves the current gravity
        // unchanged.
        if (g == Gravity.LEFT || g == Gravity.RIGHT || g == Gravity.CENTER) {
            gravity = g;
        }
    }

    public void setChildGravity(ChildGravity gravity) {
        if (gravity == ChildGravity.TOP || gravity == ChildGravity.CENTER || gravity == ChildGravity.BOTTOM) {
            childGravity = gravity;
        }
    }

    public void setVMargin(int dpValue){
        this.vMargin = dpValue;
    }
    public void setHMargin(int dpValue){
        this.hMargin = dpValue;
    }

    public void setItalicSub(int italicSub){
        this.italicSub = italicSub;
    }

    public void isSingleLine(boolean isSingle) {
        isSingleLine = isSingle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean isNeedRemoveChild = false;
        // Taken from the spec size whatever the mode, and used as both the wrap limit and the
        // measured width.
        maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = 0;
        ArrayList<ArrayList<View>> viewLists = new ArrayList<ArrayList<View>>();
        viewLists.clear();
        ArrayList<View> viewList = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // In single-line mode, after the first overflow every remaining child is dropped; i--
            // is needed because removeView shifts the next child down to index i.
            if (isNeedRemoveChild && isSingleLine) {
                removeView(v);
                i--;
                continue;
            }
            preMeasureChild(v);
            int width = v.getMeasuredWidth();
            // The gap counts only when the row already holds a child, so a row's first child is
            // tested by its bare width.
            if (viewList.size() != 0) {
                width += hMargin;
            }
            // The first child always opens the first row and is never removed, even if it is wider
            // than maxWidth.
            if (i == 0) {
                viewLists.add(viewList);
            } else if (totalWidth + width >= maxWidth) {
                if (isSingleLine) {//单行或者超过一行的只取一行
                    isNeedRemoveChild = true;
                    removeView(v);
                    i--;
                    continue;
                } else {
                    // The running width restarts at 0, and because the new row is empty the child
                    // below is counted without a gap.
                    totalWidth = 0;
                    viewList = new ArrayList<View>();
                    viewLists.add(viewList);
                }
            }
            totalWidth +=v.getMeasuredWidth();
            if (viewList.size() != 0) {
                totalWidth += hMargin;
            }
            viewList.add(v);
        }

        int height = calcPosition(viewLists);
        // Height is the summed row heights and gaps; heightMeasureSpec is not consulted.
        setMeasuredDimension(maxWidth, height);
    }

    private void preMeasureChild(View v) {
        // A positive layout width becomes EXACTLY; MATCH_PARENT and WRAP_CONTENT are negative, so
        // they fall back to AT_MOST maxWidth.
        int preWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        // A spec of 0 is UNSPECIFIED, so a child without a positive layout height takes whatever
        // height it wants.
        int preHeightMeasureSpec = 0;
        LayoutParams params = v.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                preWidthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            }
            if (params.height > 0) {
                preHeightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            }
        }
        v.measure(preWidthMeasureSpec, preHeightMeasureSpec);
    }

    private int calcPosition(ArrayList<ArrayList<View>> viewLists) {
        int lineHeight;
        int leftPadding;
        int totalHeight = 0;
        int top = 0;
        for (ArrayList<View> viewList : viewLists) {
            Rect rect;
            int leftPos;

            // Row width is the widths plus one hMargin between neighbours, matching the sum that
            // onMeasure used to wrap.
            int tWidth = 0;
            for (View v : viewList) {
                tWidth += v.getMeasuredWidth();
                if (viewList.indexOf(v) != 0) {
                    tWidth += hMargin;
                }
            }

            // With maxWidth 300 and a row of 208, CENTER starts the row at 46, RIGHT at 92 and
            // LEFT at 0.
            if (gravity == Gravity.CENTER) {
                leftPadding = (maxWidth - tWidth) / 2;
            } else if (gravity == Gravity.RIGHT) {
                leftPadding = maxWidth - tWidth;
            } else {
                leftPadding = 0;
            }

            leftPos = leftPadding;
            lineHeight = getLineHeight(viewList);
            // A row whose children all have zero height adds no height, and its children reuse the
            // previous top.
            if (lineHeight > 0) {
                if (viewLists.indexOf(viewList) != 0) {
                    totalHeight += lineHeight + vMargin;
                } else {
                    totalHeight += lineHeight;
                }
                // top is the row's upper edge. For rows of 40 and 30 with vMargin 8, the tops are
                // 0 and 48 and the total is 78.
                top = totalHeight - lineHeight;
            }
            for (View v : viewList) {
                rect = new Rect();
                rect.left = leftPos;
                rect.right = leftPos + v.getMeasuredWidth()+italicSub;
                int realTop = getChildHeight(v,top,lineHeight);
                rect.top = realTop;
                rect.bottom = realTop + v.getMeasuredHeight();
                leftPos += v.getMeasuredWidth() + hMargin;
                // The Rect travels to onLayout through this tag, so each child must be measured
                // here before it can be placed.
                v.setTag(R.id.ticklet_xll_tag,rect);
            }
        }
        return totalHeight;
    }

    /**
     * Returns the child's top within its row. For a 40px row and a 30px child, TOP gives top,
     * CENTER top+5 and BOTTOM top+10.
     */
    private int getChildHeight(View view, int top, int lineHeight) {
        int tTop = top;
        if (childGravity == ChildGravity.CENTER) {
            tTop = top + (lineHeight - view.getMeasuredHeight()) / 2;
        } else if (childGravity == ChildGravity.BOTTOM) {
            tTop = top + lineHeight - view.getMeasuredHeight();
        }
        return tTop;
    }

    private int getLineHeight(ArrayList<View> viewList) {
        int lineHeight = 0;
        for (View v : viewList) {
            if (v.getMeasuredHeight() > lineHeight) {
                lineHeight = v.getMeasuredHeight();
            }
        }
        return lineHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            Rect rect = (Rect)v.getTag(R.id.ticklet_xll_tag);
            // Children with no stored rect, such as ones added since the last measure, are not
            // positioned.
            if(rect!=null){
                v.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

}
