/*
 * Renders inline code as monospace text at 85% of the surrounding size, with a light grey
 * background when drawn.
 */
package cn.ixtanix.uikit.htmlview.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

/**
 * HTML中的code标签ACSpan
 */
public class Code extends MetricAffectingSpan {

    /**
     * Size and typeface match the draw pass, so the measured widths fit the glyphs that are drawn.
     */
    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTextSize(tp.getTextSize() * .85f);
        tp.setTypeface(Typeface.MONOSPACE);
    }


    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = 0xfff1f1f1;
        tp.setTextSize(tp.getTextSize() * .85f);
        tp.setTypeface(Typeface.MONOSPACE);
    }

}
