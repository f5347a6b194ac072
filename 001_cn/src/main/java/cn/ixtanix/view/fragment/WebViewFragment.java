/*
 * Shows a page inside an embedded WebView. onCreate reads the URL and a caption from the fragment
 * arguments. onActivityCreated sets the caption, enables JavaScript, loads the URL and installs a
 * client and a key listener, both built with this fragment. These helpers reach the web view and
 * the fragment manager through the static accessors, and getWebView returns null until
 * onActivityCreated has run.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ixtanix.R;
import unnamed.WebViewBackClickListener;
import unnamed.WebViewFragmentClient;
import unnamed.WebViewKeyListener;

public class WebViewFragment extends DamaiSuperFragment {

    private View rootView;
    private WebView webView;
    private String url;
    private FragmentManager fragmentManager2;
    private String areaList;

    public static WebView getWebView(WebViewFragment webViewFragment) {
        return webViewFragment.webView;
    }

    public static FragmentManager getManager(WebViewFragment webViewFragment) {
        return webViewFragment.fragmentManager2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager2 = getFragmentManager();
        // Both strings are read once, here; a missing key yields null, which setText then shows as
        // an empty caption.
        url = this.getArguments().getString("webView_url");
        areaList = this.getArguments().getString("_AreaList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dm_webview_inside, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back control is found by a literal resource id instead of an R constant.
        rootView.findViewById(2131165712).setOnClickListener(new WebViewBackClickListener(
                this));
        ((TextView) rootView.findViewById(R.id.dm_webview_text)).setText(areaList);
        webView = (WebView) rootView.findViewById(R.id.dm_webview);
        // JavaScript is switched on before loadUrl so that the first page load already runs its
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewFragmentClient(this));
        webView.setOnKeyListener(new WebViewKeyListener(this));
    }
}
