/*
 * A RelativeLayout that inflates a title-and-state-image layout into itself at construction and
 * keeps both child views, so callers can refresh them through update.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.utils.ViewUtils;

public class TickletAXSPdfView extends RelativeLayout {
	View partent;
	TextView tv_title;
	ImageView iv_state;
	Context context;

	public TickletAXSPdfView(Context context) {
		this(context, null);
	}

	public TickletAXSPdfView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TickletAXSPdfView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		// Passing this as root attaches the layout as a child, so the two lookups below search
		// this view's own subtree.
		partent = LayoutInflater.from(context).inflate(
				R.layout.ticklet_axs_layout, this);
		tv_title = (TextView) partent.findViewById(R.id.tv_title);
		iv_state = (ImageView) partent.findViewById(R.id.iv_zxing_state);
	}

	/**
	 * Callable any time after construction; ViewUtils picks the state image from the raw state
	 * string, and this view never inspects it.
	 */
	public void update(String title, String state) {
		tv_title.setText(title);
		ViewUtils.setTicketState(state, iv_state);
	}
}
