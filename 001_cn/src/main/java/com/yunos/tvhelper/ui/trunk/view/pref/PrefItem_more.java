/*
 * A preference row that fills its widget slot with the pref_wgt_more layout after the base class
 * binds its icon and name.
 */
package com.yunos.tvhelper.ui.trunk.view.pref;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class PrefItem_more extends PrefItemView {

    /**
     * Kept separate from the base class flag, which is private, so setWgt runs only once; a second
     * setWgt would fail the base class empty-container check.
     */
    private boolean mOnFinishInflateCalled;

    public PrefItem_more(Context context) {
        super(context);
        constructor();
    }

    public PrefItem_more(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public PrefItem_more(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    private void constructor() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (mOnFinishInflateCalled) {
            return;
        }
        mOnFinishInflateCalled = true;

        setWgt(R.layout.pref_wgt_more);
    }

    private String tag() {
        return LogEx.tag(this);
    }

}
