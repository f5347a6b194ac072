package tb;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.alibaba.light.IPreRender;
import com.alibaba.light.widget.TemplateInfo;

/* Stand-in for the light pre-render SDK's text block under its shrunk name: a text laid out in its
 * box (spec size, margins, paddings, place in the item), with an optional head image in front; it
 * draws the laid-out text. */
public class PreRenderText implements IPreRender<PreRenderText> {
    private CharSequence text;
    private String imageUrl;
    private TemplateInfo headSpan;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;
    private int specWidth;
    private int specHeight;
    private int renderWidth;
    private int renderHeight;
    private int contentWidth;
    private int contentHeight;
    private int layoutLeft;
    private int layoutTop;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int visibility = View.VISIBLE;
    private View.OnClickListener onClickListener;

    public CharSequence getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public TemplateInfo getHeadSpan() {
        return headSpan;
    }

    public void setHeadSpan(TemplateInfo headSpan) {
        this.headSpan = headSpan;
    }

    public boolean isTextValid() {
        return layout != null;
    }

    public int getSpecWidth() {
        return specWidth;
    }

    public PreRenderText setSpecWidth(int specWidth) {
        this.specWidth = specWidth;
        return this;
    }

    public int getSpecHeight() {
        return specHeight;
    }

    public PreRenderText setSpecHeight(int specHeight) {
        this.specHeight = specHeight;
        return this;
    }

    /** Lays the text out in the spec width (or, with none, on one line), after the head image. */
    public void measureText() {
        CharSequence content = text != null ? text : "";
        int head = headSpan != null && headSpan.getDrawable() != null ? headSpan.getDrawable().getBounds().width() : 0;
        int width = specWidth > 0 ? Math.max(specWidth - paddingLeft - paddingRight - head, 0)
                : (int) Math.ceil(paint.measureText(content, 0, content.length()));
        layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        contentWidth = head + width;
        contentHeight = layout.getHeight();
        renderWidth = contentWidth + paddingLeft + paddingRight;
        renderHeight = contentHeight + paddingTop + paddingBottom;
    }

    /** Places the text's box at (left, top) of the item. */
    public void layoutText(int left, int top, int offsetX, int offsetY) {
        layoutLeft = left + offsetX;
        layoutTop = top + offsetY;
    }

    public int getRenderWidth() {
        return renderWidth;
    }

    public int getRenderHeight() {
        return renderHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getLayoutLeft() {
        return layoutLeft;
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    public int getLayoutRight() {
        return layoutLeft + renderWidth;
    }

    public int getLayoutBottom() {
        return layoutTop + renderHeight;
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

    @Override
    public boolean hitClick(float xPos, float yPos) {
        return visibility == View.VISIBLE
                && new Rect(layoutLeft, layoutTop, getLayoutRight(), getLayoutBottom()).contains((int) xPos, (int) yPos);
    }

    @Override
    public PreRenderText setVisibility(int visibility) {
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
        if (layout == null || visibility != View.VISIBLE) {
            return;
        }
        canvas.save();
        canvas.translate(layoutLeft + paddingLeft, layoutTop + paddingTop);
        if (headSpan != null && headSpan.getDrawable() != null) {
            Drawable head = headSpan.getDrawable();
            head.draw(canvas);
            canvas.translate(head.getBounds().width(), 0);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void mergeLayer(Canvas canvas) {
        draw(canvas);
    }

    @Override
    public void release() {
        headSpan = null;
        layout = null;
    }

    @Override
    public String getContentDescription() {
        return text != null ? text.toString() : null;
    }
}
