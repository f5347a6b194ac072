/*
 * AppDlgView variant whose setMsg inflates a YK-specific message text layout instead of the
 * default one. Everything else is inherited, and the inherited setMsg(int) also ends up in this
 * override through virtual dispatch.
 */
package com.yunos.tvhelper.ui.app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixtanix.R;

public class YKAppDlgView extends AppDlgView {
    /**
     * Tracked separately from the parent's flag, which only the parent setMsg sets.
     */
    private boolean mHasYKMsgTextView;

    public YKAppDlgView(Context context) {
        super(context);
        this.constructor();
    }

    public YKAppDlgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.constructor();
    }

    public YKAppDlgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.constructor();
    }

    private void constructor() {
    }

    @Override
    public YKAppDlgView setMsg(CharSequence msg) {
        // The first call inflates the YK layout, and later calls reuse its TextView.
        if (!mHasYKMsgTextView) {
            this.setMsgLayout(R.layout.yk_dlg_msg_text);
            mHasYKMsgTextView = true;
        }

        this.msgView(TextView.class).setText(msg);
        return this;
    }

}
