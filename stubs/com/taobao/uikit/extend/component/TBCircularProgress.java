// Stand-in for Taobao's uikit spinner (com.taobao.uikit, not served): the system's indeterminate
// progress bar.
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TBCircularProgress extends ProgressBar {

    public TBCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
