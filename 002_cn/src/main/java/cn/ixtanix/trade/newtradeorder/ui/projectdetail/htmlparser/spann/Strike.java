/*
 * Character span that draws a line through its text; it changes drawing only, not measurement.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * <strike>内容标签</strike>
 *
 */

public class Strike extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStrikeThruText(true);
    }
}
