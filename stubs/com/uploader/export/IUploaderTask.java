// Stand-in for the file uploader SDK's task (com.uploader.export, outside code): a file and the
// meta fields sent with it.
package com.uploader.export;

import java.util.Map;

public interface IUploaderTask {
    String getFilePath();

    Map<String, String> getMetaInfo();
}
