/*
 * Message text view that chooses its gravity after measuring, from how many lines the text wraps
 * to: centered for one line, aligned to start for more. The onFinishInflate flag only records that
 * inflation has happened.
 */
package com.yunos.tvhelper.ui.app.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class DlgMsgTextView extends AppCompatTextView {
    private String tag() {
        return LogEx.tag(this);
    }

    private boolean mOnFinishInflateCalled;

    public DlgMsgTextView(Context context) {
        super(context);
        this.constructor();
    }

    public DlgMsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.constructor();
    }

    public DlgMsgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.constructor();
    }

    private void constructor() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getLineCount reflects the new width only after super.onMeasure has laid out the text,
        // which is why gravity is set afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // multi-line text aligns to start, a single line is centered
        this.setGravity(this.getLineCount() > 1 ? Gravity.START : Gravity.CENTER);
    }

}
