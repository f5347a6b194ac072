// Stand-in for the file downloader SDK (com.taobao.downloader, outside code): the network limit a
// download met (none is met here).
package com.taobao.downloader.request;

public class e {
}
