// Stand-in for the file uploader SDK's task listener (com.uploader.export, outside code).
package com.uploader.export;

public interface ITaskListener {
    void onSuccess(IUploaderTask task, String fileUrl);

    void onFailure(IUploaderTask task, String error);
}
