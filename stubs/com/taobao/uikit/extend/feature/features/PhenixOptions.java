// Stand-in for Taobao's uikit image load options (com.taobao.uikit, not served): the bitmap
// processors a load applies.
package com.taobao.uikit.extend.feature.features;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class PhenixOptions {

    private BitmapProcessor[] mBitmapProcessors;

    public PhenixOptions bitmapProcessors(BitmapProcessor... processors) {
        mBitmapProcessors = processors;
        return this;
    }

    public BitmapProcessor[] getBitmapProcessors() {
        return mBitmapProcessors;
    }
}
