// Stand-in for the file downloader SDK (com.taobao.downloader, outside code): what a download
// tells its listener.
package com.taobao.downloader.request;

public interface DownloadListener {
    void onDownloadError(String url, int errorCode, String errorMsg);

    void onDownloadFinish(String url, String filePath);

    void onNetworkLimit(int limitType, e limitParam, NetworkLimitCallback callback);

    interface NetworkLimitCallback {
    }
}
