// Stand-in for the QUI widget kit's title bar (com.taobao.qui.component.titlebar, outside code): a
// title and the actions added on its right.
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class CoTitleBar extends LinearLayout {
    private final TextView title;

    public CoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setTextSize(18);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void addRightAction(Action action) {
        View view = action.buildContentView(getContext());
        if (action.getResId() != R.id.titlebar_unknow) {
            view.setId(action.getResId());
        }
        addView(view);
    }

    public void hideAction(Action action) {
        action.setVisible(false);
    }
}
