/*
 * Renders a text span in bold by passing the bold style to Heading.applyStyle for both the
 * measuring and the drawing paint.
 */
package cn.ixtanix.uikit.htmlview.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 粗体
 */
public class Bold extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint p) {
        Heading.applyStyle(p, Typeface.BOLD);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Heading.applyStyle(tp, Typeface.BOLD);
    }
}
