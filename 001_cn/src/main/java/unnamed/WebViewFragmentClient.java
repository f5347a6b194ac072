package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixtanix.view.fragment.WebViewFragment;

/**
 * Keeps the links of the page inside the screen's web view.
 */
public class WebViewFragmentClient extends WebViewClient {
	private final WebViewFragment fragment;

	public WebViewFragmentClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
