// Stand-in for the real-person verification SDK's video upload task (com.alibaba.security.rp.service,
// outside code): the video file and the upload's meta fields.
package com.alibaba.security.rp.service;

import android.content.Context;

import com.uploader.export.IUploaderTask;

import java.util.Map;

class VideoUploadTask implements IUploaderTask {
    private final String filePath;
    private final Map<String, String> metaInfo;

    VideoUploadTask(Context context, String filePath, Map<String, String> metaInfo) {
        this.filePath = filePath;
        this.metaInfo = metaInfo;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public Map<String, String> getMetaInfo() {
        return metaInfo;
    }
}
