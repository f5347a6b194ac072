// Backend stand-in (not part of the app): the one setting that points every host and IP address
// the app's code names (mapi.*, gw.*, sseat.*, movieapi.*, wxapi.*, 192.168.x, ...) at the local
// backend stand-in on 127.0.0.1. The port comes from the system property "ixtanix.backend.port"
// (0 or unset: any free port, chosen when the server starts).
package cn.ixtanix.backend;

import java.net.URI;

public final class BackendSettings {
    public static final String PORT_PROPERTY = "ixtanix.backend.port";
    public static final String LOOPBACK = "127.0.0.1";

    private BackendSettings() {
    }

    public static int configuredPort() {
        return Integer.getInteger(PORT_PROPERTY, 0);
    }

    /** "http://127.0.0.1:<port>", starting the backend stand-in if it is not up yet. */
    public static String baseUrl() {
        return "http://" + LOOPBACK + ":" + BackendServer.start();
    }

    /**
     * Points an absolute http(s) URL at the backend stand-in, keeping its path and query:
     * "https://mapi.example/NMy.aspx?a=1" becomes "http://127.0.0.1:<port>/NMy.aspx?a=1". Other
     * strings (relative paths, file:, null) come back unchanged.
     */
    public static String rewrite(String url) {
        if (url == null) {
            return null;
        }
        String lower = url.trim().toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return url;
        }
        String base = baseUrl();
        if (lower.startsWith(base)) {
            return url;
        }
        String rest;
        try {
            URI uri = URI.create(url.trim());
            rest = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                rest += "?" + uri.getRawQuery();
            }
        } catch (IllegalArgumentException e) {
            // not a strict URI (spaces, braces): cut after the authority by hand
            String s = url.trim();
            int start = s.indexOf("//") + 2;
            int slash = s.indexOf('/', start);
            int q = s.indexOf('?', start);
            int cut = slash < 0 ? q : (q < 0 ? slash : Math.min(slash, q));
            rest = cut < 0 ? "/" : s.substring(cut);
            if (rest.startsWith("?")) {
                rest = "/" + rest;
            }
        }
        return base + rest;
    }
}
