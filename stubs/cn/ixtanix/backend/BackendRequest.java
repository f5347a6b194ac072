// Backend stand-in (not part of the app): one request as a handler sees it. Query, form and JSON
// body parameters are merged into params; an mtop call's "data" JSON is merged too, and so is a
// "code" parameter that carries JSON or a query string.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendRequest {
    public final String method;
    public final String path;
    /** The mtop API name and version, or null for a REST path. */
    public final String api;
    public final String version;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    public final String body;

    BackendRequest(String method, String path, String api, String version, String query, String body,
                   Map<String, List<String>> headers) {
        this.method = method;
        this.path = path;
        this.api = api;
        this.version = version;
        this.body = body;
        this.headers = headers;
        parseQuery(query);
        if (body != null && !body.isEmpty()) {
            String b = body.trim();
            if (b.startsWith("{")) {
                mergeJson(b);
            } else {
                parseQuery(b);
            }
        }
        String data = params.remove("data");
        if (data != null && data.trim().startsWith("{")) {
            mergeJson(data);
        } else if (data != null) {
            params.put("data", data);
        }
        String code = params.get("code");
        if (code != null) {
            String c = code.trim();
            if (c.startsWith("{")) {
                mergeJson(c);
            } else if (c.contains("=")) {
                parseQuery(c);
            }
        }
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.put(k, v);
            }
        }
    }

    private void mergeJson(String json) {
        try {
            JSONObject o = JSON.parseObject(json);
            for (Map.Entry<String, Object> e : o.entrySet()) {
                Object v = e.getValue();
                params.put(e.getKey(), v == null ? null : (v instanceof String ? (String) v : JSON.toJSONString(v)));
            }
        } catch (Exception e) {
            params.put("body", json);
        }
    }

    /** The first non-empty value among the given names (names are tried as given, then ignoring case). */
    public String param(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        for (String n : names) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().isEmpty()) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** A numeric parameter; a value that is not a number is a bad request (the server answers 500). */
    public long longParam(String name, long def) {
        String v = param(name);
        return v == null ? def : Long.parseLong(v.trim());
    }

    public int intParam(String name, int def) {
        String v = param(name);
        return v == null ? def : Integer.parseInt(v.trim());
    }

    public String header(String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
