package cn.ixtanix.common.nav;

import android.net.Uri;

/**
 * Builds the uri of an in-app page: scheme "damai" and the page name as host, e.g.
 * damai://userprofile. DMNav resolves the page name to its screen.
 */
public class NavUri {
    public static final String SCHEME = "damai";

    private final Uri.Builder mBuilder = new Uri.Builder();

    private NavUri(String scheme) {
        mBuilder.scheme(scheme);
    }

    public static NavUri scheme(String scheme) {
        return new NavUri(scheme);
    }

    public NavUri host(String host) {
        mBuilder.encodedAuthority(host);
        return this;
    }

    public NavUri path(String path) {
        mBuilder.encodedPath(path);
        return this;
    }

    public NavUri param(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
        return this;
    }

    /**
     * The page's uri. A name with a path, like "trade/detail", keeps the path.
     */
    public static NavUri page(String name) {
        NavUri uri = new NavUri(SCHEME);
        int slash = name.indexOf('/');
        if (slash < 0) {
            return uri.host(name);
        }
        return uri.host(name.substring(0, slash)).path(name.substring(slash));
    }

    public static NavUri forPage(String name) {
        return page(name);
    }

    public static NavUri build(String name) {
        return page(name);
    }

    public static NavUri fromPath(String name) {
        return page(name);
    }

    /**
     * A whole uri or url, as given.
     */
    public static NavUri of(String url) {
        Uri uri = Uri.parse(url);
        NavUri navUri = new NavUri(uri.getScheme());
        navUri.mBuilder.encodedAuthority(uri.getEncodedAuthority())
                .encodedPath(uri.getEncodedPath())
                .encodedQuery(uri.getEncodedQuery())
                .encodedFragment(uri.getEncodedFragment());
        return navUri;
    }

    public Uri build() {
        return mBuilder.build();
    }

    @Override
    public String toString() {
        return build().toString();
    }
}
