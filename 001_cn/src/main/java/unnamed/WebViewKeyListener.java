package unnamed;

import android.view.KeyEvent;
import android.view.View;

import cn.ixtanix.view.fragment.WebViewFragment;

/**
 * Back inside the web view goes back a page while it can.
 */
public class WebViewKeyListener implements View.OnKeyListener {
	private final WebViewFragment fragment;

	public WebViewKeyListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& WebViewFragment.getWebView(fragment).canGoBack()) {
			WebViewFragment.getWebView(fragment).goBack();
			return true;
		}
		return false;
	}
}
