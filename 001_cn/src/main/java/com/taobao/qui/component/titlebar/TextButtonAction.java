/*
 * A text action drawn as a small button: it reuses the text view built by TextAction and adds a
 * button background, a fixed height, side margins and inner padding.
 */
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import com.taobao.qui.QUI;

public class TextButtonAction extends TextAction{

    public TextButtonAction(int title) {
        this(title, null);
    }

    public TextButtonAction(int title, View.OnClickListener listener) {
        super(title, listener);

        // Applied after the super constructor, so 14 is the size this action starts with.
        setTextSize(14);
    }

    @Override
    protected View buildContentView(Context context) {
        // The parent call prepares textView, which the lines below style and return.
        super.buildContentView(context);

        textView.setBackgroundResource(R.drawable.qui_shap_bg_action_txtbtn);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                QUI.dp2px(context, 24));
        // leftPadding is used for both margins, so a tablet gets 20 dp on each side and other
        // devices 8 dp.
        int leftP = QUI.dp2px(context, leftPadding(context));
        params.setMargins(leftP, 0, leftP, 0);
        int paddingLR = QUI.dp2px(context, 7);
        textView.setPadding(paddingLR,0,paddingLR,0);
        textView.setLayoutParams(params);
        return textView;
    }
}
