// Stand-in for the file downloader SDK (com.taobao.downloader, outside code): the listener a
// caller extends.
package com.taobao.downloader.request;

public abstract class a implements DownloadListener {
}
