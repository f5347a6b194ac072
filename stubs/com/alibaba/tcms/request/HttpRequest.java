// Stand-in for the IM push SDK's HTTP request (com.alibaba.tcms.request, outside code): a real
// request, to the host BackendSettings points the URL at.
package com.alibaba.tcms.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cn.ixtanix.backend.BackendSettings;

public class HttpRequest {
    private final String url;
    private final Map<String, String> params;
    private final HttpMethod method;

    public HttpRequest(String url, Map<String, String> params, HttpMethod method) {
        this.url = url;
        this.params = params;
        this.method = method;
    }

    public HttpResponse execute() {
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.append(query.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(java.net.URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            String target = BackendSettings.rewrite(url);
            if (method == HttpMethod.GET && query.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, body.toByteArray());
        } catch (Exception e) {
            return new HttpResponse(-1, new byte[0]);
        }
    }
}
