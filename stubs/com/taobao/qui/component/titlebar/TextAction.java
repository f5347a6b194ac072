// Stand-in for the QUI widget kit's text action of a title bar (com.taobao.qui.component.titlebar,
// outside code): a text that can be tapped, enabled or hidden.
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TextAction extends Action {
    private final int title;
    private View.OnClickListener listener;
    private int textSize = 16;
    private boolean enabled = true;
    protected TextView textView;

    public TextAction(int title, View.OnClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public void setTextSize(int sp) {
        textSize = sp;
        if (textView != null) {
            textView.setTextSize(sp);
        }
    }

    @Override
    protected View buildContentView(Context context) {
        textView = new TextView(context);
        if (title != 0) {
            textView.setText(title);
        }
        textView.setTextSize(textSize);
        textView.setEnabled(enabled);
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        textView.setOnClickListener(listener);
        return textView;
    }

    @Override
    public View getView() {
        return textView;
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
        if (textView != null) {
            textView.setEnabled(enable);
        }
    }

    @Override
    protected void setVisible(boolean visiable) {
        visible = visiable;
        if (textView != null) {
            textView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setActionListener(View.OnClickListener listener) {
        this.listener = listener;
        if (textView != null) {
            textView.setOnClickListener(listener);
        }
    }
}
