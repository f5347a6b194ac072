// Stand-in for the purchase kit's icon font view (com.taobao.android.purchase.kit.view.widget, part
// of Taobao's purchase SDK, not served): a text view that shows an icon font glyph as text.
package com.taobao.android.purchase.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontView extends TextView {

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
