// Stand-in for the WindVane web container SDK (not served): a web view's own views, here the one
// it shows when a page fails to load.
package android.taobao.windvane.webview;

import android.view.View;

public class WVUIModel {
    private View errorView;

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }
}
