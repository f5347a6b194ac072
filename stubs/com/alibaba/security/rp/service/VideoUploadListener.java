// Stand-in for the real-person verification SDK's upload listener (com.alibaba.security.rp.service,
// outside code): a stored video is reported as an event with its url; either way the upload's
// task ends, and the service stops after its last one.
package com.alibaba.security.rp.service;

import com.uploader.export.ITaskListener;
import com.uploader.export.IUploaderTask;

class VideoUploadListener implements ITaskListener {
    private final UploadVideoService service;
    private final int id;
    private final String videoType;

    VideoUploadListener(UploadVideoService service, String key, int id, String videoType, String videoPath, long length) {
        this.service = service;
        this.id = id;
        this.videoType = videoType;
    }

    @Override
    public void onSuccess(IUploaderTask task, String fileUrl) {
        service.reportEvent(videoType, fileUrl);
        service.removeTask(id);
    }

    @Override
    public void onFailure(IUploaderTask task, String error) {
        service.removeTask(id);
    }
}
