/*
 * Draws a text span underlined, changing only the paint at draw time and not the text metrics.
 */
package cn.ixtanix.uikit.htmlview.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * HTML中下划线的ACSpan
 */
public class UnderLine extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(true);
    }
}
