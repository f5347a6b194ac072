// Stand-in for xUtils 2's HTTP client (com.lidroid.xutils.HttpUtils, named HttpUtils_2 where the
// code uses it; outside code, not served): sends a GET or form POST on a background thread, with
// the configured User-Agent, to the host the backend setting gives, and tells the callback on the
// main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import cn.ixtanix.backend.BackendSettings;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils_2 {
    private final int timeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String userAgent;

    public HttpUtils_2(int timeout) {
        this.timeout = timeout;
    }

    /** Answers are never cached here, whatever the expiry. */
    public HttpUtils_2 configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils_2 configUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<>();
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = fetch(method, url, params);
                    post(handler, new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<>(200, (T) body));
                        }
                    });
                } catch (final HttpException e) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }, "xutils-http").start();
        return handler;
    }

    private void post(final HttpHandler<?> handler, final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    task.run();
                }
            }
        });
    }

    private String fetch(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(BackendSettings.rewrite(url)).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (params != null) {
                for (Map.Entry<String, String> h : params.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (method == HttpRequest.HttpMethod.POST && params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> p : params.bodyParams.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            if (status >= 300) {
                throw new HttpException(status, conn.getResponseMessage());
            }
            return body.toString("UTF-8");
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(0, e.toString());
        }
    }
}
