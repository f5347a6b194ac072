/*
 * Span that makes its text italic. It passes Typeface.ITALIC to Heading.applyStyle at both measure
 * time and draw time, so widths match the painted glyphs.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * <em>内容标签（斜体）</em>
 */
public class Italic extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint paint) {
        Heading.applyStyle(paint, Typeface.ITALIC);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Heading.applyStyle(tp, Typeface.ITALIC);
    }
}
