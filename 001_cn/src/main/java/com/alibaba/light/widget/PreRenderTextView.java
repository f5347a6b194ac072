/*
 * Shows text that a PreRenderText model has already measured and laid out, and draws it by having
 * the model paint onto the view's canvas. setPreRenderText stores the model, moves the view to the
 * model's bounds, copies the model's margins and padding onto the view, and then either requests a
 * layout or only redraws. onMeasure reports the model's render size and measures the model again
 * only when the view carries the assistant-view tag. onLayout then passes the final position to
 * the model. Style attributes read by the XML constructor are kept only for the getters.
 */
package com.alibaba.light.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.light.R;

import tb.PreRenderText;

public class PreRenderTextView extends View {

    private final String TAG = "PreRenderTextView";

    /**
     * Each style value stays at -1 (textColor at 0) when its attribute is absent, because these
     * are the defaults passed to the TypedArray reads; inside this class the values are only
     * returned by the getters.
     */
    private int gravity = -1;
    private int lines = -1;
    private int maxEms = -1;
    private int maxLines = -1;
    private int minLines = -1;
    private int textColor = 0;
    protected int textSize = -1;

    private PreRenderText preRenderText;

    public PreRenderTextView(Context context) {
        super(context);
    }

    public PreRenderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after the reads, so no value may be read from it later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreRenderTextView);
        if (a != null) {
            gravity = a.getInt(R.styleable.PreRenderTextView_text_gravity, -1);
            lines = a.getInt(R.styleable.PreRenderTextView_lines, -1);
            maxEms = a.getInt(R.styleable.PreRenderTextView_maxEms, -1);
            maxLines = a.getInt(R.styleable.PreRenderTextView_maxLines, -1);
            minLines = a.getInt(R.styleable.PreRenderTextView_minLines, -1);
            textColor = a.getColor(R.styleable.PreRenderTextView_textColor, 0);
            // getDimensionPixelSize turns the dimension into whole pixels, so a value such as 14sp
            // arrives already scaled for the screen.
            textSize = a.getDimensionPixelSize(R.styleable.PreRenderTextView_textSize, -1);
            a.recycle();
        }
    }

    /**
     * A null model is ignored. A non-forced call also needs non-null text. A forced call only
     * swaps the model and the click listener and does not touch bounds, margins, padding, layout
     * or redraw.
     */
    public void setPreRenderText(PreRenderText preRenderText, boolean forceUpdate) {
        if (preRenderText == null || (!forceUpdate && preRenderText.getText() == null)) {
            return;
        }

        this.preRenderText = preRenderText;

        if (!forceUpdate) {
            setLayout();
            setRequestLayout();
        }

        // When the new model has no listener, the earlier listener stays in place; only reset()
        // clears it.
        if (preRenderText.getOnClickListener() != null) {
            setOnClickListener(preRenderText.getOnClickListener());
        }
    }

    public void setPreRenderText(PreRenderText preRenderText) {
        setPreRenderText(preRenderText, false);
    }

    /**
     * With the model gone, onDraw paints nothing and onMeasure falls back to View's default
     * measuring.
     */
    public void reset() {
        preRenderText = null;
        setOnClickListener(null);
    }

    /**
     * normal layout: 宽高相同、不需要requestLayout， 对于Margin的情况、需要等待setLayoutParams触发requestLayout
     * 对于内容宽高不相同的、只需要requestLayout.
     */
    private void setRequestLayout() {
        //measure
        boolean sizeNeedRequestLayout = isSizeNeedRequestLayout();
        // All three checks run before any decision because the margin and padding checks also
        // apply the new values, and setLayoutParams and setPadding already request a layout
        // themselves.
        boolean paramsNeedRrequestLayout = isLayoutParamsRequestLayout();
        boolean paddingNeedRequestLayout = isPaddingRequestLayout();

        //request layout
        if (sizeNeedRequestLayout) {
            // For example, a render size of 200x40 against a measured 180x40 with unchanged
            // margins and padding calls requestLayout; the same size with new padding returns
            // here, since setPadding already scheduled the layout.
            if (paramsNeedRrequestLayout) return;
            if (paddingNeedRequestLayout) return;
            requestLayout();
        } else {
            if (paramsNeedRrequestLayout) return;
            if (paddingNeedRequestLayout) return;
            // The size matches, so only the pixels change and a redraw is enough.
            invalidate();
        }

    }

    /**
     * Before the first measure pass the measured size is 0x0, so any non-zero render size asks for
     * a layout.
     */
    private boolean isSizeNeedRequestLayout() {
        if (preRenderText.getRenderWidth() != getMeasuredWidth()
                || preRenderText.getRenderHeight() != getMeasuredHeight()) {
            return true;
        }
        return false;
    }

    /**
     * A view without a parent has no layout params to reconcile yet.
     */
    private boolean isLayoutParamsRequestLayout() {
        if (getParent() == null) {
            return false;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only MarginLayoutParams carry margins; any other params type leaves the margins alone
        // and returns false.
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (mlp.leftMargin != preRenderText.getMarginLeft()
                    || mlp.topMargin != preRenderText.getMarginTop()
                    || mlp.rightMargin != preRenderText.getMarginRight()
                    || mlp.bottomMargin != preRenderText.getMarginBottom()) {
                mlp.leftMargin = preRenderText.getMarginLeft();
                mlp.topMargin = preRenderText.getMarginTop();
                mlp.rightMargin = preRenderText.getMarginRight();
                mlp.bottomMargin = preRenderText.getMarginBottom();

                // The mutated object is passed back so the change is registered and a layout is
                // requested.
                setLayoutParams(mlp);
                return true;
            }
        }
        return false;
    }

    /**
     * Calls layout() directly, so the view takes the model's parent-relative bounds at once
     * without waiting for a layout pass; equal bounds skip the call.
     */
    private void setLayout() {

        if (preRenderText.getLayoutLeft() != getLeft()
                || preRenderText.getLayoutTop() != getTop()
                || preRenderText.getLayoutRight() != getRight()
                || preRenderText.getLayoutBottom() != getBottom()) {

            layout(preRenderText.getLayoutLeft(),
                    preRenderText.getLayoutTop(),
                    preRenderText.getLayoutRight(),
                    preRenderText.getLayoutBottom());
        }
    }

    /**
     * Padding
     */
    private boolean isPaddingRequestLayout() {
        boolean changed = false;
        if(preRenderText.getPaddingLeft() != getPaddingLeft() ||
                preRenderText.getPaddingRight() != getPaddingRight() ||
                preRenderText.getPaddingTop() != getPaddingTop() ||
                preRenderText.getPaddingBottom() != getPaddingBottom()){
            changed = true;
        }
        if(changed){
            setPadding(preRenderText.getPaddingLeft(),
                    preRenderText.getPaddingTop(),
                    preRenderText.getPaddingRight(),
                    preRenderText.getPaddingBottom());
        }
        // True means setPadding was applied, and it has already requested a layout.
        return changed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no model set, nothing is drawn beyond what View itself paints.
        if (preRenderText != null) {
            preRenderText.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 如果PreRenderText不可见、直接设置宽高即可
        if (preRenderText != null && preRenderText.getVisibility() == View.GONE) {
            setMeasuredDimension(0, 0);
            return;
        }


        // 如果PreRenderText为null、则使用View默认的测量
        if (preRenderText == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            //当专场视图的时候，已经measureText过了的话，是不需要再次测量的。
            if (getTag(R.id.light_widget_assistant_view) != null) {
                // The size the parent offers for the width.
                int specSize = MeasureSpec.getSize(widthMeasureSpec);

                Object forceMeasureObj = getTag(R.id.lw_assistant_force_measure);

                // A missing tag counts as forcing a measure; only a Boolean false tag lets an
                // existing valid measurement be reused.
                boolean forceMeasure = forceMeasureObj != null ? (Boolean) forceMeasureObj : true;

                // Under AT_MOST the offered size becomes the model's spec height and its spec
                // width is set to 0; in EXACTLY or UNSPECIFIED it becomes the spec width with a
                // spec height of 0.
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                    if (!preRenderText.isTextValid() || forceMeasure
                            || preRenderText.getSpecWidth() != 0
                            || preRenderText.getSpecHeight() != specSize) {
                        preRenderText.setSpecWidth(0).setSpecHeight(specSize).measureText();
                    }
                } else {
                    // Example: with EXACTLY 300, a valid text, spec width 300, spec height 0 and a
                    // false tag, measureText is skipped.
                    if (!preRenderText.isTextValid() || forceMeasure
                            || preRenderText.getSpecWidth() != specSize
                            || preRenderText.getSpecHeight() != 0) {
                        preRenderText.setSpecWidth(specSize).setSpecHeight(0).measureText();
                    }
                }

            }

            // Without the tag the model is taken as already measured, and the parent's specs do
            // not limit the reported size.
            setMeasuredDimension(preRenderText.getRenderWidth(), preRenderText.getRenderHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //如果preRenderText不可见、则不需要View的layout
        if (preRenderText != null && preRenderText.getVisibility() == View.GONE) {
            return;
        }

        // When the assistant tag is set, the coordinates come from AssistantViewLayout's getters
        // for this view instead of the values the parent passed in.
        if (getTag(R.id.light_widget_assistant_view) != null) {
            left = AssistantViewLayout.getLeft(this);
            top = AssistantViewLayout.getTop(this);
            right = AssistantViewLayout.getRight(this);
            bottom = AssistantViewLayout.getBottom(this);
        }

        super.onLayout(changed, left, top, right, bottom);

        if (preRenderText != null) {
            // The model gets the view's left and top, with 0 for both remaining arguments.
            preRenderText.layoutText(left, top, 0, 0);
        }
    }


    public int getGravity() {
        return gravity;
    }

    public int getLines() {
        return lines;
    }

    public int getMaxEms() {
        return maxEms;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getMinLines() {
        return minLines;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Maps a MeasureSpec's mode to its name; any other mode gives "UN_KNOWN".
     */
    private String modeToStr(int spec){
        if(View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED){
            return "UNSPECIFIED";
        }

        if(View.MeasureSpec.getMode(spec) == View.MeasureSpec.EXACTLY){
            return "EXACTLY";
        }

        if(View.MeasureSpec.getMode(spec) == View.MeasureSpec.AT_MOST){
            return "AT_MOST";
        }

        return "UN_KNOWN";
    }

}
