// Stand-in for the file downloader SDK (com.taobao.downloader, outside code): fetches each file of
// a request from the backend stand-in (BackendSettings points its host there) into the request's
// folder, on a thread of its own, and tells the listener the saved file or the failure.
package com.taobao.downloader;

import cn.ixtanix.backend.BackendSettings;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void download(final b request, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (b.Item item : request.a_4) {
                    File file = new File(request.b.g, item.d);
                    try {
                        if (!request.b.n || !file.exists()) {
                            HttpURLConnection connection = (HttpURLConnection) new URL(BackendSettings.rewrite(item.url)).openConnection();
                            if (connection.getResponseCode() != 200) {
                                listener.onDownloadError(item.url, connection.getResponseCode(), connection.getResponseMessage());
                                continue;
                            }
                            file.getParentFile().mkdirs();
                            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            }
                        }
                        listener.onDownloadFinish(item.url, file.getAbsolutePath());
                    } catch (Exception ex) {
                        listener.onDownloadError(item.url, -1, String.valueOf(ex.getMessage()));
                    }
                }
            }
        }, "downloader").start();
    }
}
