// Stand-in for the WindVane web container SDK (not served): the container's web view type.
package android.taobao.windvane.webview;

public interface IWVWebView {
    void loadUrl(String url);
}
