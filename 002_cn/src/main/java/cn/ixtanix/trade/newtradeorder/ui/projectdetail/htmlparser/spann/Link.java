/*
 * Clickable span for a web link that paints its text in a fixed blue with no underline. On tap, it
 * reports the stored URL to a SpanClickListener with type code 14.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.spann;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.callback.SpanClickListener;

/**
 * <a></a>
 * 网页链接
 */
public class Link extends ClickableSpan {

    private final String mUrl;

    private final SpanClickListener mSpanClickListener;

    public Link(String url, SpanClickListener spanClickListener) {
        mUrl = url;
        mSpanClickListener = spanClickListener;
    }

    @Override
    public void onClick(View widget) {
        // Does nothing when no listener was given or when the URL is null or empty.
        if (mSpanClickListener != null && mUrl != null && !mUrl.isEmpty()) {
            mSpanClickListener.onSpanClick( 14 , mUrl );
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor( 0xff4078c0 );
        ds.setUnderlineText( false );
    }
}
