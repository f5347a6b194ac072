/*
 * Span that makes its text bold. It passes Typeface.BOLD to Heading.applyStyle at both measure
 * time and draw time, so measured widths match the painted text.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * <strong>内容标签（加粗）</strong>
 *
 */
public class Bold extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint paint) {
        Heading.applyStyle(paint, Typeface.BOLD);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Heading.applyStyle(tp, Typeface.BOLD);
    }
}
