// Stand-in for the XiaoNeng SDK's HTTP client (com.mitenia.xnbase, outside code): posts a form
// to the URL, pointed at the backend stand-in by BackendSettings, and reports 10 to the handler
// when the server took it, 20 when not.
package com.mitenia.xnbase;

import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.ixtanix.backend.BackendSettings;

import org.apache.http.NameValuePair;

public class XNHttpClient {
    private static final XNHttpClient INSTANCE = new XNHttpClient();

    public static XNHttpClient getInstance() {
        return INSTANCE;
    }

    public void addTaskpost(final XNRunnable task, final String url, final Handler handler, final List<NameValuePair> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(post(url, params) ? 10 : 20);
            }
        }).start();
    }

    private boolean post(String url, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair p : params) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(BackendSettings.rewrite(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }
}
