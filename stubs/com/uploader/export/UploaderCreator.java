// Stand-in for the file uploader SDK (com.uploader.export, outside code): a task's file goes as a
// multipart form (bucket: its "arup-directory", file: the file) to the backend stand-in's file
// store, on a thread of its own; the listener hears the stored object's key or the failure.
package com.uploader.export;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.ixtanix.backend.BackendSettings;

public class UploaderCreator {
    public static IUploaderManager get() {
        return new IUploaderManager() {
            @Override
            public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onSuccess(task, upload(task));
                        } catch (Exception e) {
                            listener.onFailure(task, String.valueOf(e.getMessage()));
                        }
                    }
                }).start();
                return true;
            }
        };
    }

    private static String upload(IUploaderTask task) throws Exception {
        File file = new File(task.getFilePath());
        String name = task.getMetaInfo().containsKey("arup-file-name") ? task.getMetaInfo().get("arup-file-name") : file.getName();
        String boundary = "----arup" + System.nanoTime();
        HttpURLConnection conn = (HttpURLConnection) new URL(BackendSettings.baseUrl() + "/upload").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"bucket\"\r\n\r\n"
                    + task.getMetaInfo().get("arup-directory") + "\r\n--" + boundary
                    + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        if (conn.getResponseCode() / 100 != 2) {
            throw new IllegalStateException("HTTP " + conn.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JSONObject answer = JSON.parseObject(body.toString("UTF-8"));
        if (answer.getString("ossObjectKey") == null) {
            throw new IllegalStateException(answer.getString("message"));
        }
        return answer.getString("ossObjectKey");
    }
}
