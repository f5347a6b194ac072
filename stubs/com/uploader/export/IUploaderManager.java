// Stand-in for the file uploader SDK's manager (com.uploader.export, outside code).
package com.uploader.export;

import android.os.Handler;

public interface IUploaderManager {
    boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler);
}
