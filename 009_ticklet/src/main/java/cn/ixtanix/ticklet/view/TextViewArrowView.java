/*
 * A RelativeLayout that inflates a fixed row layout into itself and shows a title taken from the
 * title_name XML attribute. Every constructor funnels into the three-argument one.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.member.R;

public class TextViewArrowView extends RelativeLayout {
	View partent;
	Context context;
	String title = "";

	public TextViewArrowView(Context context) {
		this(context, null);
	}

	public TextViewArrowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// The title is read and the TypedArray recycled before initView runs, because initView
		// sets the label from the title field.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TextViewArrowView);
		if (ta != null) {
			title = ta.getString(R.styleable.TextViewArrowView_title_name);
			ta.recycle();
		}
		initView();
	}

	private void initView() {
		// Passing this as root attaches the inflated row to this view, so the title lookup
		// searches its own subtree.
		partent = LayoutInflater.from(context).inflate(
				R.layout.textview_arrow, this);
		TextView tv_title = (TextView) partent.findViewById(R.id.tv_title);
		tv_title.setText(title);
	}
}
