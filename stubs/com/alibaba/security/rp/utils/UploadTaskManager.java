// Stand-in for the real-person verification SDK's upload task table (com.alibaba.security.rp.utils,
// outside code): the running uploads by key.
package com.alibaba.security.rp.utils;

import com.uploader.export.IUploaderTask;

import java.util.concurrent.ConcurrentHashMap;

public class UploadTaskManager {
    private static final UploadTaskManager INSTANCE = new UploadTaskManager();
    private final ConcurrentHashMap<String, IUploaderTask> tasks = new ConcurrentHashMap<>();

    public static UploadTaskManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, IUploaderTask task) {
        tasks.put(key, task);
    }
}
