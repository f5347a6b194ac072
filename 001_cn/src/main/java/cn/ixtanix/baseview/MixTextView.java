package cn.ixtanix.baseview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that may mix long unbroken runs (addresses, codes) with words: it wraps anywhere rather than
 * only at spaces.
 */
public class MixTextView extends TextView {

    public MixTextView(Context context) {
        super(context);
    }

    public MixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null
                : text instanceof Spanned ? breakAnywhereSpanned((Spanned) text)
                : breakAnywhere(text.toString()), type);
    }

    private static CharSequence breakAnywhereSpanned(Spanned text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        for (int i = text.length() - 1; i > 0; i--) {
            if (!Character.isHighSurrogate(text.charAt(i - 1))) {
                sb.insert(i, "\u200B");
            }
        }
        return sb;
    }

    /**
     * Puts a zero-width space after every character, so a line can break between any two.
     */
    static String breakAnywhere(String text) {
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            sb.append(text.charAt(i));
            if (i < text.length() - 1 && !Character.isHighSurrogate(text.charAt(i))) {
                sb.append('\u200B');
            }
        }
        return sb.toString();
    }
}
