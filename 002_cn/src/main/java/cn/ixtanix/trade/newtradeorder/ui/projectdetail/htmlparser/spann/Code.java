package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.spann;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * <code>内容标签</code>
 */
public class Code extends MetricAffectingSpan {

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTextSize(tp.getTextSize() * 0.85f);
        tp.setTypeface(Typeface.MONOSPACE);
    }

    /**
     * Applies at measure and draw time. The 0.85 scale draws 20px text at 17px, in monospace on a fixed
     * background.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = 0xfff1f1f1;
        tp.setTextSize(tp.getTextSize() * 0.85f);
        tp.setTypeface(Typeface.MONOSPACE); //等宽字体
    }
}
