// Backend stand-in (not part of the app): one small HTTP server on 127.0.0.1 (port from
// BackendSettings) that answers the app's mtop API names ("/gw/<api>/<version>/", as the mtop
// stand-in sends them) and REST paths (.aspx, .json, /api/...) from the data files under
// cn/ixtanix/backend/data/ and the handlers those files name. Start it with
// BackendServer.start(); it is idempotent and returns the port.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class BackendServer {
    public static final String DATA_DIR = "cn/ixtanix/backend/data";
    /** Logs each request and its status to stdout (system property "ixtanix.backend.log", default on). */
    private static final boolean LOG = !"false".equals(System.getProperty("ixtanix.backend.log"));

    /** Computes the answer to one request: for an mtop API the envelope's "data", for a REST path the whole body. */
    public interface Handler {
        Object handle(BackendRequest request) throws Exception;
    }

    private static final Map<String, Handler> MTOP = new ConcurrentHashMap<>();
    private static final Map<String, Handler> REST = new ConcurrentHashMap<>();
    private static final BackendStore STORE = new BackendStore();
    private static HttpServer server;
    private static int port;

    private BackendServer() {
    }

    /** Starts the server once (later calls return the same port). */
    public static synchronized int start() {
        if (server != null || port != 0) {
            return port;
        }
        try {
            loadData();
            HttpServer s;
            try {
                s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(BackendSettings.LOOPBACK),
                        BackendSettings.configuredPort()), 0);
            } catch (java.net.BindException e) {
                // a fixed port already served by the stand-in of an earlier class loader (another
                // Robolectric sandbox in this JVM): use that one
                port = BackendSettings.configuredPort();
                return port;
            }
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) {
                    serve(exchange);
                }
            });
            s.start();
            server = s;
            port = s.getAddress().getPort();
            return port;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public static BackendStore store() {
        return STORE;
    }

    /** Registers an mtop API, any version. */
    public static void mtop(String api, Handler handler) {
        MTOP.put(api.toLowerCase(Locale.ROOT), handler);
    }

    /** Registers a REST path ("/NMy.aspx", "/user/myview.json", "DynamicStateWeb/project/v1/*&#47;perform"); a '*' matches one path segment. */
    public static void rest(String path, Handler handler) {
        String p = path.startsWith("/") ? path : "/" + path;
        REST.put(p.toLowerCase(Locale.ROOT), handler);
    }

    /** Wraps a value the way the app's legacy mtop APIs carry it: {"result": "<json text>"}. */
    public static JSONObject result(Object value) {
        JSONObject o = new JSONObject();
        o.put("result", value instanceof String ? value : JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect));
        return o;
    }

    private static void loadData() throws Exception {
        List<String> files = new ArrayList<>();
        Enumeration<URL> dirs = BackendServer.class.getClassLoader().getResources(DATA_DIR);
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if ("file".equals(dir.getProtocol())) {
                String[] names = new File(dir.toURI()).list();
                if (names != null) {
                    for (String n : names) {
                        if (n.endsWith(".json")) {
                            files.add(DATA_DIR + "/" + n);
                        }
                    }
                }
            } else if ("jar".equals(dir.getProtocol())) {
                JarFile jar = ((JarURLConnection) dir.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(DATA_DIR + "/") && n.endsWith(".json")) {
                        files.add(n);
                    }
                }
            }
        }
        // a class loader may list the same folder twice (Robolectric's does): each file loads once
        files = new ArrayList<>(new java.util.TreeSet<>(files));
        List<String> modules = new ArrayList<>();
        for (String f : files) {
            InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(f);
            JSONObject data = JSON.parseObject(new String(readAll(in), "UTF-8"));
            JSONObject tables = data.getJSONObject("tables");
            if (tables != null) {
                for (String t : tables.keySet()) {
                    STORE.addAll(t, tables.getJSONArray(t));
                }
            }
            JSONArray mods = data.getJSONArray("modules");
            if (mods != null) {
                for (Object m : mods) {
                    modules.add(String.valueOf(m));
                }
            }
        }
        for (String m : modules) {
            ((BackendModule) Class.forName(m).getDeclaredConstructor().newInstance()).register();
        }
    }

    private static void serve(HttpExchange ex) {
        int status = 200;
        String body;
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        try {
            String reqBody = new String(readAll(ex.getRequestBody()), "UTF-8");
            java.util.regex.Matcher pic = java.util.regex.Pattern.compile("(?:^|&)url=([^&]*)").matcher(query == null ? "" : query);
            if (path.equalsIgnoreCase("/pic.aspx") && pic.find()) {
                // the picture service (pic.aspx?url=...&w=&h=) answers the picture its url names, unscaled
                java.net.URI named = java.net.URI.create(java.net.URLDecoder.decode(pic.group(1), "UTF-8"));
                path = named.getRawPath();
                query = named.getRawQuery();
            }
            if (path.startsWith("/gw/")) {
                String[] parts = path.substring(4).split("/");
                String api = parts.length > 0 ? parts[0] : "";
                String v = parts.length > 1 ? parts[1] : "1.0";
                body = serveMtop(new BackendRequest(ex.getRequestMethod(), path, api, v, query, reqBody,
                        ex.getRequestHeaders()));
                if (body.contains("\"FAIL_SYS_SERVICE_INNER_FAULT::")) {
                    status = 500;
                }
            } else {
                Handler h = findRest(path);
                if (h == null && isImage(path)) {
                    sendBytes(ex, PLACEHOLDER_PNG, "image/png");
                    return;
                }
                if (h == null) {
                    status = 404;
                    body = error("404", "no such path: " + path);
                } else {
                    try {
                        Object out = h.handle(new BackendRequest(ex.getRequestMethod(), path, null, null, query,
                                reqBody, ex.getRequestHeaders()));
                        if (out instanceof java.net.URI) {
                            // a redirect (RUrl.aspx): the web view follows it
                            ex.getResponseHeaders().set("Location", out.toString());
                            ex.sendResponseHeaders(302, -1);
                            ex.close();
                            return;
                        }
                        if (out instanceof byte[]) {
                            // a file (a picture, a packed seat file) goes out as it is
                            sendBytes(ex, (byte[]) out, isImage(path) ? "image/png" : "application/octet-stream");
                            return;
                        }
                        body = out instanceof String ? (String) out : toJson(out);
                    } catch (BackendError e) {
                        body = error(e.code, e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            body = error("500", "backend stand-in failed: " + e);
        }
        if (LOG) {
            System.out.println("backend stand-in: " + ex.getRequestMethod() + " " + path + " -> " + status);
        }
        try {
            byte[] bytes = body.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", body.startsWith("<!DOCTYPE html>") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private static String serveMtop(BackendRequest req) {
        JSONObject env = new JSONObject(true);
        env.put("api", req.api);
        env.put("v", req.version);
        Handler h = MTOP.get(req.api.toLowerCase(Locale.ROOT));
        if (h == null) {
            env.put("ret", new String[]{"FAIL_SYS_API_NOT_FOUNDED::API不存在"});
            env.put("data", new JSONObject());
            return toJson(env);
        }
        // the session ("x-sid", the login key) a call that needs one carries: an unknown one has
        // expired; a known one names the user to the API as its loginKey
        String sid = req.header("x-sid");
        if (sid != null) {
            if (STORE.find("users", "loginKey", sid) == null) {
                env.put("ret", new String[]{"FAIL_SYS_SESSION_EXPIRED::登录已失效，请重新登录"});
                env.put("data", new JSONObject());
                return toJson(env);
            }
            req.params.put("loginKey", sid);
        } else if (req.header("x-session") != null && STORE.find("users", "loginKey", req.header("x-session")) != null) {
            // a call that needs no session names a known signed-in user all the same
            req.params.putIfAbsent("loginKey", req.header("x-session"));
        }
        try {
            Object data = h.handle(req);
            env.put("ret", new String[]{"SUCCESS::调用成功"});
            env.put("data", data == null ? new JSONObject() : data);
        } catch (BackendError e) {
            env.put("ret", new String[]{e.code + "::" + e.getMessage()});
            env.put("data", new JSONObject());
        } catch (Exception e) {
            env.put("ret", new String[]{"FAIL_SYS_SERVICE_INNER_FAULT::服务竟然出错了"});
            env.put("data", new JSONObject());
        }
        return toJson(env);
    }

    private static Handler findRest(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        Handler h = REST.get(p);
        if (h != null) {
            return h;
        }
        String[] segs = p.split("/");
        for (Map.Entry<String, Handler> e : REST.entrySet()) {
            String[] pat = e.getKey().split("/");
            if (pat.length == segs.length) {
                boolean match = true;
                for (int i = 0; i < pat.length && match; i++) {
                    match = "*".equals(pat[i]) || pat[i].equals(segs[i]);
                }
                if (match) {
                    return e.getValue();
                }
            }
        }
        // a REST path may sit below a base path (".../mapi-webapp/x.json"): match on its tail
        for (Map.Entry<String, Handler> e : REST.entrySet()) {
            if (!e.getKey().contains("*") && p.endsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Pictures the data names (pic URLs) are answered with a small placeholder image. */
    private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGM4c+bMfwAIMANkhLK+mwAAAABJRU5ErkJggg==");

    private static boolean isImage(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".webp")
                || p.endsWith(".gif");
    }

    private static void sendBytes(HttpExchange ex, byte[] bytes, String type) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private static String error(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", code);
        o.put("errorMsg", msg);
        return toJson(o);
    }

    private static String toJson(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
