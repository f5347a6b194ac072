package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.WebViewFragment;

/**
 * The web page screen's back button.
 */
public class WebViewBackClickListener implements View.OnClickListener {
	private final WebViewFragment fragment;

	public WebViewBackClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		WebViewFragment.getManager(fragment).popBackStack();
	}
}
