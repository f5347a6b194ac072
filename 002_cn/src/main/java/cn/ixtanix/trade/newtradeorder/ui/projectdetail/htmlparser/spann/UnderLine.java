/*
 * Character span that underlines its text at draw time without changing how the text is measured.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * <u></u>
 * 下划线
 */
public class UnderLine extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(true);
    }
}
