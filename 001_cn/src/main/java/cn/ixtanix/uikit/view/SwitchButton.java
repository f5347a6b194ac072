package cn.ixtanix.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.category.category.widget.Option;

import java.util.List;

/** A row of option tabs; the chosen one is solid. A click selects the tab and hands it (its Option as tag) on. */
public class SwitchButton extends LinearLayout {
    private View.OnClickListener btnClickListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOption(List<Option> options) {
        removeAllViews();
        for (Option option : options) {
            TextView tab = new TextView(getContext());
            tab.setText(option.title);
            tab.setTag(option);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 8, 24, 8);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultSelect(((Option) v.getTag()).index);
                    if (btnClickListener != null) {
                        btnClickListener.onClick(v);
                    }
                }
            });
            addView(tab);
        }
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        this.btnClickListener = listener;
    }

    public void setDefaultSelect(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = ((Option) tab.getTag()).index == index;
            tab.setBackgroundColor(selected ? 0xFFFF2D79 : 0xFFF0F0F0);
            tab.setTextColor(selected ? 0xFFFFFFFF : 0xFF666666);
        }
    }
}
