// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient (outside code, not served):
// callbacks that the stand-in WebView forwards from the system web view. Called members only.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** The accept types of the page's file input, as the system web view gives them. */
    public static class FileChooserParams {
        private final String[] acceptTypes;

        FileChooserParams(String[] acceptTypes) {
            this.acceptTypes = acceptTypes;
        }

        public String[] getAcceptTypes() {
            return acceptTypes;
        }
    }
}
