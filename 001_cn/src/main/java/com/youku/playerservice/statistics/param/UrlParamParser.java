package com.youku.playerservice.statistics.param;

import android.net.Uri;

/**
 * Reads the query parameters of a url.
 */
public class UrlParamParser {
    private final Uri uri;

    public UrlParamParser(String url) {
        uri = Uri.parse(url);
    }

    public String getValue(String key) {
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }
}
