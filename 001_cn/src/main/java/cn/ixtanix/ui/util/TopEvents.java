package cn.ixtanix.ui.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;

/**
 * The main screen's top bar for the page shown: the bar is shown with the page's title.
 */
public class TopEvents {

	public static void setTopEvents(View rootView, Activity activity, String page) {
		TextView bar = (TextView) activity.findViewById(R.id.top_layout);
		if (bar == null) {
			return;
		}
		bar.setVisibility(View.VISIBLE);
		bar.setText("shop".equals(page) ? R.string.oldviews_tab_shop : R.string.oldviews_app_title);
	}
}
