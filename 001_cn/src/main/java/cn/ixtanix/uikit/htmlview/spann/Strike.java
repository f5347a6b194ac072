/*
 * Draws a text span with a line through it, changing only the drawing paint and not the
 * measurement.
 */
package cn.ixtanix.uikit.htmlview.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * HTML中的删除标签 ACSpan
 */
public class Strike extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStrikeThruText(true);
    }


}
