package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixtanix.view.ProjectDetailWebView;

/**
 * A link in the show's description opens in the browser; the description stays.
 */
public class ProjectDetailWebViewClient extends WebViewClient {
	private final ProjectDetailWebView page;

	public ProjectDetailWebViewClient(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			ProjectDetailWebView.getContext(page).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
		}
		return true;
	}
}
