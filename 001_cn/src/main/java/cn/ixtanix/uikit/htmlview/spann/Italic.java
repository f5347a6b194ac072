/*
 * Renders a text span in italics by passing the italic style to Heading.applyStyle for both the
 * measuring and the drawing paint.
 */
package cn.ixtanix.uikit.htmlview.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 斜体
 */
public class Italic extends MetricAffectingSpan {
    @Override
    public void updateMeasureState(TextPaint p) {
        Heading.applyStyle(p, Typeface.ITALIC);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Heading.applyStyle(tp, Typeface.ITALIC);
    }
}
