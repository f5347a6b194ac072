// Stand-in for vlayout's StickyLayoutHelper (vlayout is not served by Maven Central): keeps the
// offset and listener it is given; the plain list layout of this stand-in pins nothing, so the
// listener is never called.
package com.alibaba.android.vlayout.layout;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;

public class StickyLayoutHelper extends LayoutHelper {

    public interface StickyListener {
        void onSticky(int pos, View view);

        void onUnSticky(int pos, View view);
    }

    private int mOffset;
    private StickyListener mListener;

    /** Sets the offset from the top at which the row would stick. */
    public void a(int offset) {
        mOffset = offset;
    }

    public void setStickyListener(StickyListener listener) {
        mListener = listener;
    }
}
