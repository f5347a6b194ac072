// Stand-in for the QUI widget kit's text action given as text, as the IM pages name it
// (com.taobao.qui.component.titlebar.c, outside code): the kit's TextAction showing that text.
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.view.View;

public class c extends TextAction {
    private final String text;

    public c(String text) {
        super(0, null);
        this.text = text;
    }

    @Override
    protected View buildContentView(Context context) {
        super.buildContentView(context);
        textView.setText(text);
        return textView;
    }
}
