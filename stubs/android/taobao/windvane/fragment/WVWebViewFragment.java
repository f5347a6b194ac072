// Stand-in for the WindVane web container SDK's web fragment (not served): a plain WebView that
// opens the page its arguments name under "url".
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WVWebViewFragment extends Fragment {
    public WVWebViewFragment() {
    }

    public WVWebViewFragment(Activity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null && args.getString("url") != null) {
            webView.loadUrl(args.getString("url"));
        }
        return webView;
    }
}
