// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient (outside code, not served):
// callbacks that the stand-in WebView forwards from the system web view. Called members only.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
