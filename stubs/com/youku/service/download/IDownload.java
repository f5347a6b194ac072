// Stand-in for the video download service's manager type (com.youku.service.download, not served):
// only the type the download provider names; no downloads run here.
package com.youku.service.download;

public interface IDownload {
}
