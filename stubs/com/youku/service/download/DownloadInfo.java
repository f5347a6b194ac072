// Stand-in for the video download service's DownloadInfo (com.youku.service.download, not served): only
// the type the download provider names.
package com.youku.service.download;

public class DownloadInfo {
}
