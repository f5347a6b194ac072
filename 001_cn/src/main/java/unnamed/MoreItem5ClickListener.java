package unnamed;

import android.os.Bundle;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.MoreFragment;
import cn.ixtanix.view.fragment.WebViewFragment;

/**
 * The more page's item 5: the help pages on the web (as the settings screen opens them).
 */
public class MoreItem5ClickListener implements View.OnClickListener {
	private final MoreFragment fragment;

	public MoreItem5ClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		WebViewFragment target = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("webView_url", "http://help.example/helpcenter/help_main.html");
		bundle.putString("_AreaList", fragment.getString(R.string.oldviews_more_help_web));
		target.setArguments(bundle);
		MoreFirstImageClickListener.open(fragment, target, "helpWeb");
	}
}
