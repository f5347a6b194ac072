/*
 * DlgBtnsView variant that shows a highlighted button through its selected state instead of a bold
 * typeface.
 */
package com.yunos.tvhelper.ui.app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YKDlgBtnsView extends DlgBtnsView {
    public YKDlgBtnsView(Context context) {
        super(context);
        this.constructor();
    }

    public YKDlgBtnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.constructor();
    }

    public YKDlgBtnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.constructor();
    }

    private void constructor() {
        // The parent constructor has already run reset, so this repeats it.
        this.reset();
    }

    @Override
    protected void processHighlightedButton(TextView button, boolean highlighted) {
        // The selected state lets drawables or colors in the item layout that react to selection
        // mark the button.
        button.setSelected(highlighted);
    }

}
