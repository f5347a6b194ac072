// Stand-in for Tencent X5's com.tencent.smtt.sdk.DownloadListener (outside code, not served):
// told by the stand-in WebView when the system web view starts a download.
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
