/*
 * Lays out its children left to right in wrapped rows, pulling each child back by spWidth pixels
 * so neighbours overlap, and can reverse the order within each row. onMeasure sizes the group with
 * the same row-breaking rule that onLayout uses to place the children. onLayout rebuilds mAllViews
 * and mLineHeight on every pass. Children come either from XML or from setUrls, setOneUrls and
 * cancels. Those three methods edit allUrls and call setViews, which replaces every child with one
 * 20dp image view per URL.
 */
package cn.ixtanix.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.BorderBitmapProcessor;
import cn.ixtanix.common.image.ImageLoader2;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ixtanix.common.util.DensityUtil;

public class StackLayout extends ViewGroup {
    /**
     * Static, so every instance shares it. When it is non-null, each method that checks it passes
     * a signature string, the receiver and the boxed arguments to ipc$dispatch and skips its own
     * body.
     */
    public static transient IpChange $ipChange;
    /**
     * Rows of children from the latest onLayout, index-aligned with mLineHeight; both lists are
     * cleared and rebuilt on each layout, so nothing in them outlives a pass.
     */
    private List<List<View>> mAllViews;
    /**
     * Ordered source of the image children; duplicates are kept, and every change to it rebuilds
     * all children.
     */
    private List<String> allUrls;
    /**
     * When true, onLayout places each row's children in reverse order.
     */
    private boolean flag;
    private List<Integer> mLineHeight;
    // Amount by which neighbouring views in a row overlap when laid out.
    private int spWidth;

    /**
     * All three constructors set the same defaults: no URLs, no reversal and an overlap of 20 raw
     * pixels that is not converted from dp.
     */
    public StackLayout(Context context) {
        super(context);
        this.allUrls = new ArrayList();
        this.flag = false;
        this.spWidth = 20;
        this.mAllViews = new ArrayList();
        this.mLineHeight = new ArrayList();
    }

    public StackLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.allUrls = new ArrayList();
        this.flag = false;
        this.spWidth = 20;
        this.mAllViews = new ArrayList();
        this.mLineHeight = new ArrayList();
    }

    public StackLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.allUrls = new ArrayList();
        this.flag = false;
        this.spWidth = 20;
        this.mAllViews = new ArrayList();
        this.mLineHeight = new ArrayList();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int index = 0;
        int lineWidth = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        int lineHeight = 0;
        while (index < childCount) {
            View childAt = getChildAt(index);
            // measureChild leaves margins out of the child spec; they are added to the child's
            // footprint on the next lines instead.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            // Every child must carry MarginLayoutParams, otherwise this cast throws
            // ClassCastException; generateLayoutParams and setViews both supply that type.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            // For example, with 100 pixels free, spWidth 20 and 40-pixel footprints, lineWidth
            // goes 20, 40, 60, 80; the fifth child sees 80 + 40 > 100, so it wraps and maxWidth
            // becomes 80 + 20 = 100.
            if (lineWidth + childWidth > (widthSize - getPaddingLeft()) - getPaddingRight()) {
                // The last child of the closed row subtracted spWidth although nothing follows it,
                // so it is added back to get the row's real width.
                maxWidth = Math.max(maxWidth, lineWidth + this.spWidth);
                totalHeight += lineHeight;
                // The wrapped child opens the new row with its own overlap already subtracted,
                // just as on the non-wrapping path.
                lineWidth = childWidth - this.spWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth - this.spWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // No break ever closes the final row, so it is folded into maxWidth and totalHeight
            // here; with no children both stay 0.
            if (index == childCount - 1) {
                maxWidth = Math.max(lineWidth + this.spWidth, maxWidth);
                totalHeight += lineHeight;
            }
            index++;
        }
        // An exact spec keeps its size; any other mode reports
        // the size of the wrapped rows.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : maxWidth, heightMode == View.MeasureSpec.EXACTLY ? heightSize : totalHeight);
    }

    @Override // android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int lineIndex = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        // The rows are rebuilt from scratch, so the reversal below always works on fresh lists in
        // child order and never piles up across passes.
        this.mAllViews.clear();
        this.mLineHeight.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> arrayList = new ArrayList<>();
        int childCount = getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = getChildAt(childIndex);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // This is the same break rule as onMeasure, but checked against the actual width. A
            // child too wide for an empty row still closes that row, leaving a row of height 0
            // that adds no vertical offset.
            if (marginLayoutParams.leftMargin + measuredWidth + lineWidth + marginLayoutParams.rightMargin > (width - getPaddingRight()) - getPaddingLeft()) {
                this.mLineHeight.add(Integer.valueOf(lineHeight));
                this.mAllViews.add(arrayList);
                lineWidth = 0;
                lineHeight = marginLayoutParams.topMargin + measuredHeight + marginLayoutParams.bottomMargin;
                arrayList = new ArrayList<>();
            }
            // Every child, wrapped or not, advances the row by its footprint minus spWidth; the
            // wrap branch has already reset lineWidth to 0.
            lineWidth += measuredWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin - this.spWidth;
            lineHeight = Math.max(lineHeight, marginLayoutParams.topMargin + measuredHeight + marginLayoutParams.bottomMargin);
            arrayList.add(childAt);
        }
        // Closes the last row; with no children this adds one empty row of height 0.
        this.mLineHeight.add(Integer.valueOf(lineHeight));
        this.mAllViews.add(arrayList);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int size = this.mAllViews.size();
        while (lineIndex < size) {
            List<View> list = this.mAllViews.get(lineIndex);
            int intValue = this.mLineHeight.get(lineIndex).intValue();
            // Children draw in index order, so reversing where they are placed flips which
            // neighbour lies on top in each overlap.
            if (this.flag) {
                Collections.reverse(list);
            }
            int currentLeft = paddingLeft;
            int viewIndex = 0;
            while (viewIndex < list.size()) {
                View view = list.get(viewIndex);
                // Gone children still count toward row breaking above but get no
                // position.
                if (view.getVisibility() != View.GONE) {
                    ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    int viewLeft = currentLeft + viewLayoutParams.leftMargin;
                    // Children are aligned to the top of their row; shorter ones are not centred.
                    int viewTop = paddingTop + viewLayoutParams.topMargin;
                    view.layout(viewLeft, viewTop, view.getMeasuredWidth() + viewLeft, view.getMeasuredHeight() + viewTop);
                    currentLeft += view.getMeasuredWidth() + viewLayoutParams.leftMargin + viewLayoutParams.rightMargin - this.spWidth;
                }
                viewIndex++;
            }
            // Each row starts again at the left padding and moves down by the tallest footprint of
            // the row above it.
            paddingLeft = getPaddingLeft();
            paddingTop += intValue;
            lineIndex++;
        }
    }

    /**
     * Neither setter calls requestLayout, so the new value takes effect from the next measure and
     * layout pass.
     */
    public void setSpWidth(int spWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSpWidth.(I)V", new Object[]{this, new Integer(spWidth)});
        } else {
            this.spWidth = spWidth;
        }
    }

    /**
     * As with setSpWidth, no layout is requested here.
     */
    public void setFlag(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFlag.(Z)V", new Object[]{this, new Boolean(flag)});
        } else {
            this.flag = flag;
        }
    }

    /**
     * Copies the elements of list into allUrls in place of the old ones, then rebuilds every
     * child; a null list makes addAll throw.
     */
    public void setUrls(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUrls.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.allUrls.clear();
        this.allUrls.addAll(list);
        setViews();
    }

    /**
     * Appends without a duplicate check, so adding the same URL twice yields two image views.
     */
    public void setOneUrls(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOneUrls.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.allUrls.add(url);
        setViews();
    }

    /**
     * Removes only the first equal entry; if url is absent the list is unchanged, but all children
     * are still recreated.
     */
    public void cancels(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancels.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        this.allUrls.remove(url);
        setViews();
    }

    private void setViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setViews.()V", new Object[]{this});
            return;
        }
        // Every child is dropped, including any declared in XML, and each image is loaded again.
        removeAllViews();
        for (int i = 0; i < this.allUrls.size(); i++) {
            int avatarSize = DensityUtil.dip2px(getContext(), 20.0f);
            ImageView imageView = new ImageView(getContext());
            // MarginLayoutParams are required because onMeasure and onLayout cast every child's
            // params to that type.
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(avatarSize, avatarSize));
            // Shows the placeholder until the load finishes, then runs the bitmap through a
            // BorderBitmapProcessor built from 1dp in pixels and a color resource.
            ImageLoader2.getInstance().load(this.allUrls.get(i)).placeholder(R.drawable.aliwx_head_default).bitmapProcessors(new BitmapProcessor[]{new BorderBitmapProcessor(0.0f, 0, DensityUtil.dip2px(getContext(), 1.0f), getResources().getColor(R.color.color_E6FFFFFF))}).into(imageView);
            addView(imageView);
        }
    }

    /**
     * Children inflated from XML get MarginLayoutParams, so their margins are read and the casts
     * in onMeasure and onLayout hold.
     */
    @Override // android.view.ViewGroup
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ViewGroup.LayoutParams) ipChange.ipc$dispatch("generateLayoutParams.(Landroid/util/AttributeSet;)Landroid/view/ViewGroup$LayoutParams;", new Object[]{this, attributeSet}) : new ViewGroup.MarginLayoutParams(getContext(), attributeSet);
    }
}
